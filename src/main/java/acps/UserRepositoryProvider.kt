/*
 * Supplies, on each invocation, the UserRepository instance obtained for the manager's application
 * context.
 */
package acps

import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.data.repo.UserRepository

class UserRepositoryProvider(private val acpsManager: ACPSManager) : () -> UserRepository {
    override fun invoke(): UserRepository {
        return UserRepository.getInstance(acpsManager.applicationContext)
    }
}
