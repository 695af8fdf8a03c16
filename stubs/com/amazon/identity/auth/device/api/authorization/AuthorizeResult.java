// Stand-in for Login with Amazon's AuthorizeResult: only used as a type by payment/amazon/AmazonLogin.
package com.amazon.identity.auth.device.api.authorization;

public class AuthorizeResult {
}
