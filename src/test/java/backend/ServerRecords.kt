/*
 * Readers over BackendServer's recorded relations and slot spins. Each holds the server object's
 * monitor while it copies the matching records into new lists of strings or ints.
 */
package backend

/** The states of the relations the stand-in recorded from one user to another. */
fun BackendServer.relationStates(from: String, to: String): List<String> = synchronized(this) {
    relations.filter { it["from"].asString == from && it["to"].asString == to }.map { it["state"].asString }
}

/** The symbols the stand-in answered to each slot machine play, in order. */
fun BackendServer.slotSpins(): List<List<Int>> = synchronized(this) { slotSpins.map { spin -> spin.map { it.asInt } } }
