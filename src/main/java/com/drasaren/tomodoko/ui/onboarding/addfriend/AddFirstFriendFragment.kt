package com.drasaren.tomodoko.ui.onboarding.addfriend

/**
 * Child-fragment result key; its bundle may carry an AgentProfile under "profile".
 */
const val KEY_SEND_REQUEST_RESULT = "sendRequestResult"

const val KEY_TO_NEXT_PAGE = "toNextPage"
