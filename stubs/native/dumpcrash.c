/* Stand-in for the SDK's native crash-dump library (libdumpcrash): the real one is not part of
 * this tree. SollaFenCrashHandler only loads it, so an empty shared library lets that load succeed. */
