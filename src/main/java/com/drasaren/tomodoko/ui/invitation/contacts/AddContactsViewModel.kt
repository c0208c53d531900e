/*
 * Reads the device's phone contacts, packs them into one delimited string, and merges local
 * contacts, matched users, the friend list, the search text and sent invitations into one list for
 * the screen. getLocalContacts checks the READ_CONTACTS permission, then on the IO dispatcher
 * fills contactsData before loadLocalContactsSuspend runs. findExistedBffUsers clears both list
 * flows on a blank string and otherwise passes the string to loadContactsSuspend. One-off results
 * and errors go out through SingleLiveEvent LiveData, while screen state lives in StateFlows that
 * keep running for five seconds after the last subscriber leaves.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.util.Base64
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.callbacks.CallbackDispatcher
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.zLibCompress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class AddContactsViewModel(application: Application, val isAddFirstFriend: Boolean = false) :
    BaseAndroidViewModel(application) {

    val localContactsFlow = MutableStateFlow<List<AddByContactsUiModel.LocalContactsItem>>(emptyList())
    val existedBffUsersFlow = MutableStateFlow<List<AgentProfile>>(emptyList())
    var contactsData: ContactsData? = null
    /**
     * A blank string empties both list flows without calling loadContactsSuspend, so contactsFlow
     * is rebuilt from empty local and matched lists.
     */
    internal fun findExistedBffUsers(zippedContactsData: String) {
        viewModelScope.launch {
            if (zippedContactsData.isBlank()) {
                existedBffUsersFlow.update { emptyList() }
                localContactsFlow.update { emptyList() }

                return@launch
            }

            loadContactsSuspend(zippedContactsData)
        }
    }

    enum class AddByContactsErrorEvent {
        NO_PERMISSION, NO_ANY_CONTACTS, REACHED_MAXIMUM_CONTACTS
    }

    val _errorEvent = SingleLiveEvent<AddByContactsErrorEvent>()
    val errorEvent: LiveData<AddByContactsErrorEvent> = _errorEvent

    val _getProfileError = SingleLiveEvent<Int>()
    val getProfileError: LiveData<Int> = _getProfileError

    private val _profileToPreview = SingleLiveEvent<GetProfileByHandleOrEmailResponse>()
    val profileToPreview: LiveData<GetProfileByHandleOrEmailResponse> = _profileToPreview

    /**
     * This is a snapshot taken once at construction, while getSelfProfile reads the repository's
     * current value on every call.
     */
    val userProperty: AgentProfile? = userRepository.userProperty.value

    val invitationSentList = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Copies the current set and adds the addressee, so a repeat addressee yields an equal set,
     * which the StateFlow does not deliver again.
     */
    val onInvitationSent: (String) -> Unit = {
        val set = invitationSentList.value.toMutableSet().apply { add(it) }
        viewModelScope.launch { invitationSentList.emit(set) }
    }

    val _hasInvitation = MutableStateFlow(false)
    val onInvitation: () -> Unit = { viewModelScope.launch { _hasInvitation.emit(true) } }

    /**
     * True once an invitation was made or the friend list holds at least one entry, where a null
     * list counts as empty; it starts as false.
     */
    val showNextButton: StateFlow<Boolean> = combine(
        userRepository.friendList.asFlow(),
        _hasInvitation
    ) { agentProfile, hasInvitation ->
        hasInvitation || !agentProfile.isNullOrEmpty()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    private val searchQuery = MutableStateFlow("")
    val search: (String) -> Unit = {
        viewModelScope.launch { searchQuery.emit(it) }
    }

    /**
     * Rebuilt whenever any of the five sources changes, and the view model itself is passed as the
     * last argument.
     */
    val contactsFlow: StateFlow<List<AddByContactsUiModel>> = combine(
        localContactsFlow,
        existedBffUsersFlow,
        userRepository.friendsWithStatus,
        searchQuery,
        invitationSentList
    ) { contactsData, bffUsers, friendList, searchQuery, invitationSentList ->
        buildContactsListSuspend(contactsData, bffUsers, friendList, searchQuery, invitationSentList, this)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    @JvmName("getContactsDataFn")
    private fun getContactsData(): ContactsData? {
        try {

            val projections = arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            )
            val cursor = appContext.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projections, null, null, null
            ) ?: return null

            var newContactsString = ""
            val contactDetails = ArrayList<ContactDetail>()

            var name: String
            var phone: String
            try {
            while (cursor.moveToNext()) {
                name =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) ?: ""
                // Removes spaces, '|', ',', the full-width comma and ASCII punctuation so that no
                // field can hold the '|' and ',' separators used below, e.g. "Ann-Lee, Jr."
                // becomes "AnnLeeJr".
                name = name.replace(" ", "").replace("|", "")
                    .replace(",", "").replace("，", "")
                    .replace("\\p{Punct}".toRegex(), "")
                phone =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) ?: ""
                // The same cleaning turns "+1 (555) 010-2000" into "15550102000".
                phone = phone.replace(" ", "").replace("|", "")
                    .replace(",", "").replace("，", "")
                    .replace("\\p{Punct}".toRegex(), "")
                // Rows with an empty name or phone are dropped, and a phone is skipped when it
                // already occurs anywhere in the built string, which is a substring match over all
                // earlier names and phones.
                if (name.isNotEmpty() && phone.isNotEmpty() && !newContactsString.contains(phone)
                ) {
                    contactDetails.add(ContactDetail(name, phone))
                    if (newContactsString.isNotEmpty()) {
                        newContactsString += "|"
                    }
                    // Builds "name,phone|name,phone", with '|' only between entries.
                    newContactsString += "$name,$phone"
                }
            }
            } finally {
                // Closes the cursor even when reading a row throws.
                cursor.close()
            }

            return ContactsData(newContactsString, contactDetails)
        } catch (e: Exception) {
            // Any failure in the query or the reading is printed, and the method falls through to
            // return null.
            e.printStackTrace()
        }
        return null
    }

    private val hasContactsPermission: Boolean
        get() = ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Compresses the text with zlib and Base64-encodes it with flags 0, the default mode that
     * inserts line breaks. Any failure or an empty encoding returns "", which findExistedBffUsers
     * treats as the blank case.
     */
    fun getZipResult(contacts: String): String {
        try {
            val zLibCompress: ByteArray = contacts.zLibCompress()
            val base64Encoded = Base64.encodeToString(zLibCompress, 0)!!
            if (base64Encoded.isNotEmpty()) {
                return base64Encoded
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getLocalContacts() {
        // Without permission only NO_PERMISSION is posted, and loading is never shown.
        if (!hasContactsPermission) {
            _errorEvent.postValue(AddByContactsErrorEvent.NO_PERMISSION)
            return
        }
        showLoading(true)

        viewModelScope.launch(Dispatchers.IO) {

            // contactsData is set on the IO thread before loadLocalContactsSuspend is called in
            // the same coroutine.
            contactsData = getContactsData()
            loadLocalContactsSuspend()
        }
    }

    fun getProfileByAddressee(addressee: String) {
        viewModelScope.launch {
            showLoading(true)
            try {
                // Only responses with a non-null body reach profileToPreview.
                requestFow(false, { userRepository.getProfileByAddressee(addressee) }, CallbackDispatcher(this@AddContactsViewModel, 11))
                    .collect { response ->
                        response.body()?.let {
                            _profileToPreview.postValue(it)
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after collection ends, whether or not the request threw, so loading is hidden
            // in both cases.
            showLoading(false)
        }
    }

    fun unblockUser(profile: AgentProfile) {
        viewModelScope.launch {
            // The sent set takes the handle, else the phone, else the email.
            UnblockUserLambda(this@AddContactsViewModel, profile)()
            setInvitationSendList(profile.handle ?: profile.phone ?: profile.email ?: "")

        }
    }

    fun setInvitationSendList(addressee:String) {
        // Uses the same copy-and-add step as onInvitationSent.
        val set = invitationSentList.value.toMutableSet().apply { add(addressee) }
        viewModelScope.launch { invitationSentList.emit(set) }
    }

    fun getSelfProfile(): AgentProfile? {
        return userRepository.userProperty.value
    }

    fun getSharedLink(): String? {
        // Returns null without calling getShareLink when there is no user or the user has no
        // handle.
        return Utils.getShareLink(userRepository.userProperty.value?.handle ?: return null)
    }

    companion object {
        const val TAG = "AddContactsViewModel"
    }

}
