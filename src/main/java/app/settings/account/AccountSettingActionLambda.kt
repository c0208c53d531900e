/*
 * Runs one of four account-setting actions on the given settings fragment when invoked, chosen by
 * an integer id: hide the bottom sheet, open the contacts flow dialog, sign out through the main
 * activity, or delete the phone number.
 */
package app.settings.account

import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.ui.contacts.ContactorFlowFragment
import com.drasaren.tomodoko.ui.setting.account.SettingAccountPageFragment
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class AccountSettingActionLambda(
    private val fragment: SettingAccountPageFragment,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                fragment.hideBottomSheet()
            }

            1 -> {
                // Showing a dialog after state is saved would throw, so the dialog is skipped
                // then.
                if (!fragment.isStateSaved) {
                    ContactorFlowFragment().show(
                        fragment.requireActivity().supportFragmentManager, null
                    )
                }
            }

            2 -> {
                // Exceptions from the activity cast or from sign-out are recorded to Crashlytics
                // rather than propagated.
                try {
                    (fragment.requireActivity() as MainActivity).signOut()
                } catch (e: Exception) {
                    e.recordExceptionToCrashlytics()
                }
            }

            else -> {
                // Every id other than 0, 1 or 2, including negatives, deletes the phone.
                fragment.viewModel.deletePhone()
            }
        }
    }
}
