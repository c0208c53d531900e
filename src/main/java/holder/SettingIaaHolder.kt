package holder

import com.synelix.commonlib.iaa.AbstractIaa

/** The setting IAA that IaaManager last parsed, kept until it is shown or replaced. */
class SettingIaaHolder {
    var iaa: AbstractIaa? = null
}
