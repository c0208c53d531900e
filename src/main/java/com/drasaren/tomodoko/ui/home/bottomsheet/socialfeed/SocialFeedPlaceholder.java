/*
 * Declares an empty final class with no fields or methods.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed;

public final class SocialFeedPlaceholder {
}
