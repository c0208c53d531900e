/*
 * Builds a chat room avatar from the room's members other than the current user, whose uid comes
 * from SharedPrefUtils. Two or more other members give two shrunken profile pictures. One other
 * member gives a single full-size picture. No other members only reports a Throwable. The root
 * stays GONE until a call with at least one other member.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.data.chat.RoomMember
import com.drasaren.tomodoko.databinding.RoomPreviewImageBinding
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class RoomPreviewImage(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    private val binding = RoomPreviewImageBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.visibility = GONE
    }

    fun setContents(members: List<RoomMember>) {
        // List order decides who is shown, because only the first two remaining members are used.
        members.filter {
            it.props.uid != SharedPrefUtils.getUID()
        }.let {
            when {
                it.size > 1 -> {
                    val member1 = it[0].props
                    val member2 = it[1].props
                    binding.profilePictureTop.apply {
                        // Scale is set on every call in both branches, since a reused view may
                        // still carry the scale from the other branch.
                        scaleX = 0.64f
                        scaleY = 0.64f
                        setContent(member1.name, member1.picture_url)
                        visibility = VISIBLE
                    }
                    binding.profilePictureBot.apply {
                        scaleX = 0.64f
                        scaleY = 0.64f
                        setContent(member2.name, member2.picture_url)
                        visibility = VISIBLE
                    }
                    binding.root.visibility = VISIBLE
                }
                it.size == 1 -> {
                    val member = it.first().props
                    binding.profilePictureTop.apply {
                        scaleX = 1f
                        scaleY = 1f
                        setContent(member.name, member.picture_url)
                        visibility = VISIBLE
                    }
                    binding.profilePictureBot.visibility = GONE
                    binding.root.visibility = VISIBLE
                }
                else -> {
                    // Root visibility is not touched here, so a view that showed members earlier
                    // keeps showing them.
                    recordExceptionToCrashlytics(throwable = Throwable("FAIL_TO_SET_ROOM_IMAGE"))
                }
            }
        }
    }
}
