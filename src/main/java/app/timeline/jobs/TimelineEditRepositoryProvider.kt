/*
 * Supplies the UserRepository instance obtained through getInstance with the edit manager's
 * application context, on each invocation.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditManager

class TimelineEditRepositoryProvider(private val manager: TimelineEditManager) :
    Function0<UserRepository> {
    override fun invoke(): UserRepository {
        return UserRepository.getInstance(manager.applicationContext)
    }
}
