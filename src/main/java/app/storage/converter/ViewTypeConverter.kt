/*
 * Each pair of methods turns a value into its column form and back, so each pair must stay
 * inverse. Reading uses valueOf, which throws on a name that matches no constant: renaming a
 * Gender, RelationState or ShopItemType constant makes rows stored under the old name unreadable.
 */
package app.storage.converter

import com.alvira.datingapp.storage.model.enums.Gender
import com.alvira.datingapp.storage.model.enums.RelationState
import com.alvira.datingapp.storage.model.enums.ShopItemType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Column converters of the DAO implementations: enums are stored by name, image lists as a JSON
 * array. Null passes through as null.
 */
class ViewTypeConverter {
    fun fromGender(value: Gender?): String? = value?.name

    fun toGender(value: String?): Gender? = value?.let { Gender.valueOf(it) }

    fun fromRelations(value: RelationState?): String? = value?.name

    fun toRelations(value: String?): RelationState? = value?.let { RelationState.valueOf(it) }

    /**
     * An empty list is stored as [] and reads back as an empty list.
     */
    fun fromImages(value: List<String>?): String? = value?.let { Gson().toJson(it) }

    fun toImages(value: String?): List<String>? =
        value?.let { Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }

    fun toDbValue(value: ShopItemType?): String? = value?.name

    fun fromDbValue(value: String?): ShopItemType? = value?.let { ShopItemType.valueOf(it) }
}
