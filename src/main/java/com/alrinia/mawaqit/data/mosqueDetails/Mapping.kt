/*
 * Converts mosque details between three shapes: the JSON model, the domain MosqueDetails and the
 * Realm MosqueEntity, with each MawaquitCalendar converted alongside. Network data goes from JSON
 * to domain, saving goes from domain to entity, and reading favorites goes from entity to domain.
 * Null jumua, secondJumua and shuruq strings become empty strings on the way into the domain.
 * Flash text survives only the JSON path, so a stored mosque always comes back with an empty
 * flash.
 */
package com.alrinia.mawaqit.data.mosqueDetails

import com.alrinia.mawaqit.domain.mosqueDetails.Flash
import com.alrinia.mawaqit.domain.mosqueDetails.MawaquitCalendar
import com.alrinia.mawaqit.domain.mosqueDetails.MosqueDetails
import io.realm.RealmList

/**
 * uuid and lastModifiedHeader come from the caller, not the JSON. A missing imsak becomes 0 and a
 * missing flash becomes a Flash with empty content, while name and both calendars are copied as
 * given.
 */
fun MosqueDetailsJson.toMosqueDetails(uuid: String, lastModifiedHeader: String): MosqueDetails {
    return MosqueDetails(
        uuid = uuid,
        name = name,
        jumua = jumua ?: "",
        flash = Flash(flash?.content ?: ""),
        secondJumua = secondJumua ?: "",
        lastModifiedHeader = lastModifiedHeader,
        calendar = calendar.map { it.toMawaquitCalendar() },
        iqamaCalendar = iqamaCalendar.map { it.toMawaquitCalendar() },
        shuruq = shuruq ?: "",
        imask = imsak ?: 0
    )
}

/**
 * Arguments are positional, so their order must match the MawaquitCalendar constructor; reordering
 * num_ parameters there would still compile when types agree and would shift entries silently.
 */
fun MawaquitCalendarJson.toMawaquitCalendar(): MawaquitCalendar {
    return MawaquitCalendar(
        num_1,
        num_2,
        num_3,
        num_4,
        num_5,
        num_6,
        num_7,
        num_8,
        num_9,
        num_10,
        num_11,
        num_12,
        num_13,
        num_14,
        num_15,
        num_16,
        num_17,
        num_18,
        num_19,
        num_20,
        num_21,
        num_22,
        num_23,
        num_24,
        num_25,
        num_26,
        num_27,
        num_28,
        num_29,
        num_30,
        num_31,
    )
}

/**
 * Flash is not passed here, so it is not saved from the domain object.
 */
fun MosqueDetails.toMosqueDetailsEntity() = MosqueEntity(
    uuid = uuid,
    name = name,
    jumua = jumua,
    secondJumua = secondJumua,
    lastModifiedHeader = lastModifiedHeader,
    shuruq = shuruq,
    imsak = imask,
    calendar = calendar.map { it.toCalendarEntity() }.toRealmCalendarList(),
    iqamaCalendar = iqamaCalendar.map { it.toCalendarEntity() }.toRealmCalendarList()
)

/**
 * num_1 to num_27 must be non-null here, but num_28 to num_31 may be null and are then stored as
 * empty RealmLists, so reading back through toMawaquitCalendar gives an empty list instead of
 * null.
 */
fun MawaquitCalendar.toCalendarEntity() = MawaquitCalendarEntity(
    num_1 = num_1.toRealmList(),
    num_2 = num_2.toRealmList(),
    num_3 = num_3.toRealmList(),
    num_4 = num_4.toRealmList(),
    num_5 = num_5.toRealmList(),
    num_6 = num_6.toRealmList(),
    num_7 = num_7.toRealmList(),
    num_8 = num_8.toRealmList(),
    num_9 = num_9.toRealmList(),
    num_10 = num_10.toRealmList(),
    num_11 = num_11.toRealmList(),
    num_12 = num_12.toRealmList(),
    num_13 = num_13.toRealmList(),
    num_14 = num_14.toRealmList(),
    num_15 = num_15.toRealmList(),
    num_16 = num_16.toRealmList(),
    num_17 = num_17.toRealmList(),
    num_18 = num_18.toRealmList(),
    num_19 = num_19.toRealmList(),
    num_20 = num_20.toRealmList(),
    num_21 = num_21.toRealmList(),
    num_22 = num_22.toRealmList(),
    num_23 = num_23.toRealmList(),
    num_24 = num_24.toRealmList(),
    num_25 = num_25.toRealmList(),
    num_26 = num_26.toRealmList(),
    num_27 = num_27.toRealmList(),
    num_28 = num_28?.toRealmList() ?: RealmList(),
    num_29 = num_29?.toRealmList() ?: RealmList(),
    num_30 = num_30?.toRealmList() ?: RealmList(),
    num_31 = num_31?.toRealmList() ?: RealmList()
)

/**
 * Copies the list in order into a new RealmList, the type the entity constructors take.
 */
fun List<String>.toRealmList(): RealmList<String> = RealmList<String>().apply { addAll(this@toRealmList) }
fun List<MawaquitCalendarEntity>.toRealmCalendarList(): RealmList<MawaquitCalendarEntity> = RealmList<MawaquitCalendarEntity>().apply { addAll(this@toRealmCalendarList) }

/**
 * Flash is always rebuilt empty here, so flash text from the network is lost after a save and
 * reload.
 */
fun MosqueEntity.toMosqueDetails() = MosqueDetails(
    uuid = uuid,
    name = name,
    jumua = jumua ?: "",
    shuruq = shuruq ?: "",
    secondJumua = secondJumua ?: "",
    imask = imsak,
    flash = Flash(""),
    calendar = calendar.map { it.toMawaquitCalendar() },
    lastModifiedHeader = lastModifiedHeader,
    iqamaCalendar = iqamaCalendar.map { it.toMawaquitCalendar() }
)

/**
 * Named arguments map each stored list straight across; num_28 to num_31 arrive as empty lists
 * when they were saved as null.
 */
fun MawaquitCalendarEntity.toMawaquitCalendar(): MawaquitCalendar {
    return MawaquitCalendar(
        num_1 = num_1,
        num_2 = num_2,
        num_3 = num_3,
        num_4 = num_4,
        num_5 = num_5,
        num_6 = num_6,
        num_7 = num_7,
        num_8 = num_8,
        num_9 = num_9,
        num_10 = num_10,
        num_11 = num_11,
        num_12 = num_12,
        num_13 = num_13,
        num_14 = num_14,
        num_15 = num_15,
        num_16 = num_16,
        num_17 = num_17,
        num_18 = num_18,
        num_19 = num_19,
        num_20 = num_20,
        num_21 = num_21,
        num_22 = num_22,
        num_23 = num_23,
        num_24 = num_24,
        num_25 = num_25,
        num_26 = num_26,
        num_27 = num_27,
        num_28 = num_28,
        num_29 = num_29,
        num_30 = num_30,
        num_31 = num_31,
    )
}
