package com.drasaren.tomodoko.ui.profile.scanning

// SuspendLambda
class FetchProfileSuspendLambda(receiver: ScanQRCodeViewModel, owner: String) : suspend () -> Any? {

	private val receiver = receiver

	private val owner = owner

	/**
	 * owner is the addressee. Whatever the repository returns or throws passes through unchanged.
	 */
	override suspend fun invoke(): Any? {
		return (this.receiver as com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeViewModel).userRepository.getProfileByAddressee(
			(this.owner as String),
		)
	}
}
