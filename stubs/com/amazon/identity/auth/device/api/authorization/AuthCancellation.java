// Stand-in for Login with Amazon's AuthCancellation: only used as a type by payment/amazon/AmazonLogin.
package com.amazon.identity.auth.device.api.authorization;

public class AuthCancellation {
}
