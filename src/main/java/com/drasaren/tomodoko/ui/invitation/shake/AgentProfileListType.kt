/*
 * Subclassing Gson's TypeToken keeps the List<AgentProfile> element type despite erasure.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.google.gson.reflect.TypeToken
import com.drasaren.tomodoko.data.user.AgentProfile

class AgentProfileListType : TypeToken<List<AgentProfile>>()
