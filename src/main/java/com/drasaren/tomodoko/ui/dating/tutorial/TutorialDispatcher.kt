/*
 * Writes tutorial callbacks into the LiveData of DatingFriendProfileTutorial and
 * DatingSelfProfileTutorial. Each of the eight shared companion instances is fixed to one variant.
 * Variants 0, 1, 2 and 6 cast the argument to TutorialData and store it as the gift, heart,
 * intimacy or setting snapshot. Every other variant casts the argument to Boolean and raises the
 * matching show flag. An argument of the wrong type fails at the cast with ClassCastException.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

/**
 * Shared callback that either stores a tutorial view snapshot or raises a tutorial flag,
 * depending on [variant].
 */
internal class TutorialDispatcher(private val variant: Int) : (Any?) -> Unit {
    companion object {
        val giftDataSetter = TutorialDispatcher(0)
        val heartDataSetter = TutorialDispatcher(1)
        val intimacyDataSetter = TutorialDispatcher(2)

        val giftTutorialShower = TutorialDispatcher(3)
        val heartTutorialShower = TutorialDispatcher(4)
        val intimacyTutorialShower = TutorialDispatcher(5)

        val settingDataSetter = TutorialDispatcher(6)
        val settingTutorialShower = TutorialDispatcher(7)
    }

    override fun invoke(p1: Any?) {
        when (variant) {
            // Because the argument is cast to Boolean, the private Boolean overload is called
            // rather than this method, so there is no recursion.
            0, 1, 2, 6 -> setTutorialData(p1 as TutorialData)
            else -> invoke(p1 as Boolean)
        }
    }

    // Only the first request to show a tutorial is recorded.
    private fun invoke(p1: Boolean) {
        when (variant) {
            // The flag stays null until the first true arrives. For example, calls with false,
            // true, false leave the value true, and later calls change nothing.
            3 -> if (DatingFriendProfileTutorial.mShowGiftTutorial.value == null && p1) {
                DatingFriendProfileTutorial.mShowGiftTutorial.value = p1
            }
            4 -> if (DatingFriendProfileTutorial.mShowHeartTutorial.value == null && p1) {
                DatingFriendProfileTutorial.mShowHeartTutorial.value = p1
            }
            5 -> if (DatingFriendProfileTutorial.mShowIntimacyTutorial.value == null && p1) {
                DatingFriendProfileTutorial.mShowIntimacyTutorial.value = p1
            }
            else -> if (DatingSelfProfileTutorial.mShowSettingTutorial.value == null && p1) {
                DatingSelfProfileTutorial.mShowSettingTutorial.value = true
            }
        }
    }

    private fun setTutorialData(p1: TutorialData) {
        when (variant) {
            0 -> DatingFriendProfileTutorial.mBtnGiftData.value = p1
            1 -> DatingFriendProfileTutorial.mBtnHeartData.value = p1
            2 -> DatingFriendProfileTutorial.mIntimacyViewData.value = p1
            else -> DatingSelfProfileTutorial.mBtnSettingData.value = p1
        }
    }
}
