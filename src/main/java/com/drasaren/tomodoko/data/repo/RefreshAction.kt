package com.drasaren.tomodoko.data.repo

/**
 * Stamps one of the repository's refresh timestamps with the current wall-clock time.
 */
internal class RefreshAction(
    private val popsRepository: PopsRepository,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // Kind 0 refreshes the leaderboard, any other kind the pops data
        if (kind == 0) {
            popsRepository.leaderboardRefreshTimestamp = System.currentTimeMillis()
        } else {
            popsRepository.popsRefreshTimestamp = System.currentTimeMillis()
        }
    }
}
