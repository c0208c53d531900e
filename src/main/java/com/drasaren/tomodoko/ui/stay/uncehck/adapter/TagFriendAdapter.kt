/*
 * Shows the friends already tagged as profile rows with names. Only the first row shows the title
 * view, colored by the saved map type, and a tap on any row runs the same onItemClick, which
 * receives no row or profile. Replacing agentList redraws the whole list.
 */
package com.drasaren.tomodoko.ui.stay.uncehck.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.AdapterTagFriendItemBinding
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class TagFriendAdapter(internal val onItemClick:() -> Unit) : RecyclerView.Adapter<TagFriendAdapter.ViewHolder>() {

    /**
     * The setter notifies a full data set change, so assigning any list, even an identical one,
     * rebinds every row; an empty list shows no rows.
     */
    var agentList: List<AgentProfile> = ArrayList()
        @SuppressLint("NotifyDataSetChanged")
        set(value){
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val agentProfile = agentList[position]
        // position == 0 becomes isFirst, so only the top row carries the title.
        holder.bind(agentProfile,position == 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            AdapterTagFriendItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = agentList.size

    inner class ViewHolder(val binding: AdapterTagFriendItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            agentProfile: AgentProfile,
            isFirst: Boolean
        ) {
            binding.apply {
                profilePicture.setProfile(agentProfile)
                titleView.visibility = if (isFirst) View.VISIBLE else View.GONE
                // map type 4 uses white title text
                titleView.setTextColor(if(SharedPrefUtils.getMapType() == 4) Color.WHITE else binding.root.context.getColorFromTheme(R.attr.tomodokoGray2))
                userNameView.text = agentProfile.name
                // TagFriendClickAction holds only the adapter, so the click cannot tell which
                // profile was tapped.
                rootView.setOnSingleClickListener(TagFriendClickAction(this@TagFriendAdapter))
            }
        }
    }
}
