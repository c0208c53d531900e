package holder

import com.synelix.commonlib.iaa.AbstractIaa

/** The IAA that IaaManager last parsed, kept until it is shown or replaced. */
class IaaHolder {
    var iaa: AbstractIaa? = null
}
