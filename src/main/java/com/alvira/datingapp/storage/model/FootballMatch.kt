/*
 * Plain holder of a match's home and away teams, each with country, flag and goals, for a bonus
 * offer.
 */
package com.alvira.datingapp.storage.model

/** A football match a bonus offer refers to; userCountry names the user's team. */
class FootballMatch {
    var home: Team = Team()
    var away: Team = Team()
    var userCountry: String = ""

    class Team {
        var country: String = ""
        var flag: String = ""
        var goals: Int = 0
    }
}
