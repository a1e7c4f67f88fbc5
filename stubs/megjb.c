/* Stand-in for the MM billing SDK's native library libmegjb.so, which
 * SlmsApplication loads at start: it holds nothing, so that the load succeeds. */
