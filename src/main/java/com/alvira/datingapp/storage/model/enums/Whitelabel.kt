/*
 * Maps each whitelabel constant to a numeric id and offers lookups from an id back to its
 * constant.
 */
package com.alvira.datingapp.storage.model.enums

enum class Whitelabel(val id: Int) {
    DEFAULT(0),
    IDATES(2),
    MOREDATES(3),
    MYDATES(4),
    MDATES(5),
    DATEYOU(6),
    WHATSCHAT(8),
    IFLIRTS(9),
    FETOO(10),
    WHATSFLIRT(11),
    MILFME(12),
    YOUFLIRT(13),
    CHATZONE(14),
    ASIANFLIRTS(15),
    FLIRTME(16),
    EXTREMECHAT(17),
    LATINFLIRTS(18),
    CHATYOU(19),
    MATUREPLANET(20);

    companion object {
        /**
         * Returns the first constant whose id matches, or null when none does; for example,
         * getById(1) gives null because no entry uses 1.
         */
        fun getById(id: Int): Whitelabel? {
            val list = Whitelabel.values().filter { it.id == id }
            return list.getOrNull(0)
        }

        /**
         * The list holds ids 3, 5 and 6, so indexOf(4) is -1 and the method returns 4.
         */
        fun getDefaultOrWhitelabel(): Int {
            val whitelabel = arrayOf(MOREDATES.id, MDATES.id, DATEYOU.id).toList()
            return if (whitelabel.indexOf(4) >= 0) Whitelabel.DEFAULT.id else 4
        }
    }
}
