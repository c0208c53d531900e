/*
 * Completes shapes for visited countries: codes cached without a shape are fetched, stored through
 * the DAO and merged into the result, and any failure returns the cached list as read.
 */
package com.drasaren.tomodoko.data.repo

import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache

class CountryShapeLoader(private val repository: UserRepository) {
    suspend fun load(): List<VisitedCountryCache> {
        val cache = repository.visitedCountryDao.getVisitedCountries()
        // E.g. FR with a shape and JP without give missing = [JP].
        val missing = cache.filter { it.shape == null }.map { it.code }
        if (missing.isEmpty()) return cache
        val response = try {
            repository.dataSource.getCountryShape(missing)
        } catch (e: Exception) {
            return cache
        }
        val results = try {
            if (!response.isSuccessful) return cache
            // A null body throws here and is caught below, so the cache comes back unchanged.
            val shapes = response.body()!!.countries
                .map { VisitedCountryCache(it.code_iso2, it.shape) }
            repository.visitedCountryDao.insertAll(shapes)
            shapes
        } catch (e: Exception) {
            return cache
        }
        return try {
            // Fetched entries are appended, replacing the cached entries with the same code.
            cache.filter { c -> results.none { it.code == c.code } }.toMutableList().apply { addAll(results) }
        } catch (e: Exception) {
            cache
        }
    }
}
