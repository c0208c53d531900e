package com.drasaren.tomodoko.ui.dating.profile.editing

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.backend.DatingApiService
import com.drasaren.tomodoko.data.dating.InterestTag
import com.drasaren.tomodoko.glide.DatingProfilePicGlideUrl
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingPhase.*
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.Birthday
import com.drasaren.tomodoko.ui.dating.profile.editing.bloodtype.BloodType
import com.drasaren.tomodoko.ui.dating.profile.editing.education.EducationLevel
import com.drasaren.tomodoko.ui.dating.profile.editing.relationshiptarget.RelationshipTarget
import com.drasaren.tomodoko.ui.dating.profile.editing.sex.Sex
import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel
import com.drasaren.tomodoko.ui.profile.edit.PicEditEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.File
import com.drasaren.tomodoko.ui.dating.profile.editing.mbti.MBTI as MbtiCodes

/**
 * Holds the answers of the dating-profile pages and walks [editingPhases]; the current phase is kept in
 * [savedStateHandle]. The page actions are the recovered lambda classes of this package.
 */
class DatingProfileEditingViewModel(
    application: Application,
    val savedStateHandle: SavedStateHandle,
    val editingPhases: List<DatingProfileEditingPhase>,
) : BaseAndroidViewModel(application) {

    val _currentPhase = MutableStateFlow(
        savedStateHandle.get<DatingProfileEditingPhase>("currentEditingPhase") ?: editingPhases.firstOrNull()
    )
    val currentPhase: StateFlow<DatingProfileEditingPhase?> = _currentPhase

    val sexOptions = MutableStateFlow(Sex.availableSexOptions.map { EditingOptionUiModel.Sex(it, false) })
    val sexOptionsFlow: StateFlow<List<EditingOptionUiModel.Sex>> = sexOptions
    val relationshipTargetOptions = MutableStateFlow(
        RelationshipTarget.availableRelationshipTargetOptions.map { EditingOptionUiModel.RelationshipTarget(it, false) }
    )
    val relationshipTargetOptionsFlow: StateFlow<List<EditingOptionUiModel.RelationshipTarget>> = relationshipTargetOptions
    val mbtiOptions = MutableStateFlow(MbtiCodes.mbtiOptions.map { EditingOptionUiModel.MBTI(it, false) })
    val mbtiOptionsFlow: StateFlow<List<EditingOptionUiModel.MBTI>> = mbtiOptions
    val bloodTypeOptions = MutableStateFlow(BloodType.bloodTypeOptions.map { EditingOptionUiModel.BloodType(it, false) })
    val bloodTypeOptionsFlow: StateFlow<List<EditingOptionUiModel.BloodType>> = bloodTypeOptions
    val educationLevelOptions = MutableStateFlow(
        EducationLevel.availableEducationLevelOptions.map { EditingOptionUiModel.EducationLevel(it, false) }
    )
    val educationLevelOptionsFlow: StateFlow<List<EditingOptionUiModel.EducationLevel>> = educationLevelOptions

    val typedBirthday = MutableStateFlow(Birthday.TypedBirthday())
    val typedSchool = MutableStateFlow<String?>(null)
    val typedCompany = MutableStateFlow<String?>(null)
    val typedJobTitle = MutableStateFlow<String?>(null)

    val _interestTagList = MutableLiveData<List<InterestTag>>()
    val _selectedInterest = MutableStateFlow<List<String>>(emptyList())
    val interestTagQuery = MutableStateFlow("")

    @Suppress("UNCHECKED_CAST")
    val interestTagList: Flow<List<InterestTagUiModel>> =
        combine(_interestTagList.asFlow(), _selectedInterest, interestTagQuery) { tags, selected, query ->
            ItemFilterSuspendLambda(this, 0)(tags, selected, query) as List<InterestTagUiModel>
        }
    val selectedInterestTags: Flow<List<InterestTagUiModel>> =
        combine(_interestTagList.asFlow(), _selectedInterest) { tags, selected ->
            selected.mapNotNull { id ->
                tags.find { it.interest_id == id }?.let { InterestTagUiModel(it.interest_id, it.display_string, true) }
            }
        }

    val _editingFailEvent = MutableLiveData<Int?>()
    val editingFailEvent: LiveData<Int?> = _editingFailEvent
    val _onCompleteEvent = MutableLiveData<Boolean>()
    val onCompleteEvent: LiveData<Boolean> = _onCompleteEvent
    val _submitBirthdayEvent = MutableLiveData<Boolean>()
    val submitBirthdayEvent: LiveData<Boolean> = _submitBirthdayEvent

    /** Pages that count towards the progress bar (all but the opt-in bounds). */
    private val progressPhases = editingPhases.filter { it.isEditingPhase }
    val shouldShowCloseButton: Flow<Boolean> = currentPhase.map { it != OPT_IN_COMPLETED }
    val shouldShowSkipButton: Flow<Boolean> =
        currentPhase.map { it in listOf(MBTI, BLOOD_TYPE, SCHOOL, EDUCATION_LEVEL, COMPANY, JOB_TITLE) }
    val shouldShowProgressBar: Flow<Boolean> = currentPhase.map { it?.isEditingPhase == true }
    val progress: Flow<Float> =
        currentPhase.map { (progressPhases.indexOf(it) + 1).toFloat() / progressPhases.size.coerceAtLeast(1) }

    val getInterestTagList: () -> Unit = DatingProfilePhaseAction(this, 0)
    val saveAndDismiss: () -> Unit = DatingProfilePhaseAction(this, 1)
    val skip: () -> Unit = DatingProfilePhaseAction(this, 2)
    val toNextPhase: () -> Unit = DatingProfilePhaseAction(this, 3)
    val toPreviousPhase: () -> Unit = DatingProfilePhaseAction(this, 4)
    val completeOptIn: (Any?) -> Unit = ViewModelActionHandler(this, 0)
    val searchInterestTag: (Any?) -> Unit = ViewModelActionHandler(this, 1)
    val setCompany: (Any?) -> Unit = ViewModelActionHandler(this, 2)
    val setJobTitle: (Any?) -> Unit = ViewModelActionHandler(this, 3)
    val setSchool: (Any?) -> Unit = ViewModelActionHandler(this, 4)
    val selectInterestTag: (Any?, Any?) -> Unit = DatingProfileEditingCallback(this, 1)
    val selectSex: (EditingOptionUiModel.Sex?) -> Unit = SexSelectionHandler(this)
    val selectRelationshipTarget: (EditingOptionUiModel.RelationshipTarget?) -> Unit = RelationshipTargetSelectionHandler(this)
    val selectMBTI: (EditingOptionUiModel.MBTI?) -> Unit = MbtiSelectionHandler(this)
    val selectEducationLevel: (EditingOptionUiModel.EducationLevel?) -> Unit = EducationLevelClickHandler(this)
    val setBirthday: (Birthday.Date, String?) -> Unit = BirthdaySlotSelectionHandler(this)

    fun selectBloodType(bloodType: EditingOptionUiModel.BloodType?) =
        UpdateTalraNixLambda(this, bloodTypeOptions.value, bloodType)()

    fun toPhase(phase: DatingProfileEditingPhase) {
        viewModelScope.launch { PhasePersister(this@DatingProfileEditingViewModel, phase).persist() }
    }

    /** Editing one page of an existing profile rather than the opt-in sequence. */
    fun isModificationPhase() = OPT_IN !in editingPhases

    /** The whole profile as typed so far; unset fields stay null and are not sent. */
    val updateProfileBody: DatingApiService.DatingProfileUpdateBody
        get() = DatingApiService.DatingProfileUpdateBody(
            relationship_target = relationshipTargetOptions.value.firstOrNull { it.isSelected }?.target,
            sex = sexOptions.value.firstOrNull { it.isSelected }?.sex,
            birthday = typedBirthday.value.getDateString(),
            education_level = educationLevelOptions.value.firstOrNull { it.isSelected }?.level,
            personality = mbtiOptions.value.firstOrNull { it.isSelected }?.mbti,
            blood_type = bloodTypeOptions.value.firstOrNull { it.isSelected }?.type,
            job_title = typedJobTitle.value,
            company = typedCompany.value,
            school = typedSchool.value,
            interests = _selectedInterest.value.ifEmpty { null },
        )

    /** When one optional field is modified, the patch that sets (or clears) only that field. */
    val modifyProfileBody: PatchDatingProfileBody?
        get() = if (!isModificationPhase()) null else when (currentPhase.value) {
            EDUCATION_LEVEL -> PatchDatingProfileBody.UpdateEducationLevel(updateProfileBody.education_level)
            BLOOD_TYPE -> PatchDatingProfileBody.UpdateBloodType(updateProfileBody.blood_type)
            COMPANY -> PatchDatingProfileBody.UpdateCompany(typedCompany.value)
            JOB_TITLE -> PatchDatingProfileBody.UpdateJobTitle(typedJobTitle.value)
            MBTI -> PatchDatingProfileBody.UpdateMBTI(updateProfileBody.personality)
            SCHOOL -> PatchDatingProfileBody.UpdateSchool(typedSchool.value)
            RELATIONSHIP_TARGET -> updateProfileBody.relationship_target?.let { PatchDatingProfileBody.UpdateRelationshipTarget(it) }
            else -> null
        }

    val picEditEvent: LiveData<PicEditEvent> get() = userRepository.profilePicEditEvent

    val firstDatingPhoto: PersonalPhotoUiModel.Photo? get() = userRepository.datingProfile.value?.photos?.firstOrNull()?.let {
        PersonalPhotoUiModel.Photo(
            DatingProfilePicGlideUrl(userRepository.rtsDatingPhotoHost.value + "?id=" + it, userRepository.datingProfile.value?.uuid)
        )
    }

    fun updateNormalProfilePic(file: File) {
        userRepository.updateProfilePic(file)
    }
}
