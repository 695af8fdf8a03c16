/*
 * Adds nothing to BaseException; this case is distinguished by type alone.
 */
package com.brivera.fashion.exception;

public class NoContentException extends BaseException {

}
