/*
 * A sealed, closed set of onboarding page kinds, so a when over OnBoardingPage can be checked for
 * exhaustiveness.
 */
package com.drasaren.tomodoko.ui.onboarding

sealed class OnBoardingPage {
    data object AddFirstFriendInstruction : OnBoardingPage()
    data object AddFirstPlaceInstruction : OnBoardingPage()
    data object CollectionPermissions : OnBoardingPage()
    data object Complete : OnBoardingPage()
    data object EditName : OnBoardingPage()
    data object LocationPermission : OnBoardingPage()
}
