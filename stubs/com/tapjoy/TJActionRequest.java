/* Stand-in for Tapjoy's TJActionRequest (not available here): only the members this SDK calls. */
package com.tapjoy;

/**
 * A purchase or reward request raised by placement content; this stand-in's content raises none.
 */
public class TJActionRequest {
}
