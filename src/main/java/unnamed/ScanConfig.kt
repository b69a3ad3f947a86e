/*
 * Pairs a source with settings, both fixed at construction.
 */
package unnamed

class ScanConfig(val source: k90, val settings: fp0)
