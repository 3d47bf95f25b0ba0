package com.example.data

/**
 * Service locator for the app's repository implementation.
 *
 * Defaults to ApiMediaRepository.getInstance(); another MediaRepository can be installed through
 * the repository setter.
 */
object AppRepositoryProvider {
    @Volatile
    private var repositoryInstance: MediaRepository? = null

    var repository: MediaRepository
        get() {
            // Fast path reads the volatile field without locking once a repository is set.
            val existingRepository = repositoryInstance
            if (existingRepository != null) return existingRepository

            // Rechecks under the lock so concurrent first reads install the default only once; a
            // setter call always wins afterward.
            return synchronized(this) {
                repositoryInstance ?: ApiMediaRepository.getInstance().also {
                    repositoryInstance = it
                }
            }
        }
        set(value) {
            repositoryInstance = value
        }
}
