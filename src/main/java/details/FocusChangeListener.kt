package details

import com.synelix.commonlib.IaaDetails

/** The details of one IAA as parsed from the server's reply (IaaParser makes the image and the html kinds). */
open class FocusChangeListener(
    override val id: Int,
    override val url: String?,
    override val title: String?,
    override val type: String,
    @IaaDetails.IaaFormat override val format: Int,
) : IaaDetails
