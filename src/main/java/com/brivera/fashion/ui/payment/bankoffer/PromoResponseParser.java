/*
 * A stateless RxJava Function, shared through INSTANCE, whose apply casts its input to JsonElement
 * and deserialises it with Gson.
 */
package com.brivera.fashion.ui.payment.bankoffer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.brivera.fashion.model.PromoResponse;

import io.reactivex.functions.Function;

// Maps the raw JSON of the bank offers call to a PromoResponse.
final class PromoResponseParser<T, R> implements Function {
    public static final PromoResponseParser INSTANCE = new PromoResponseParser();

    public final PromoResponse parseResponse(JsonElement jsonElement) {
        // The element is written back to text and parsed again, with a new Gson for each call.
        return (new Gson()).fromJson(jsonElement.toString(), PromoResponse.class);
    }

    @Override
    public Object apply(Object element) {
        return this.parseResponse((JsonElement)element);
    }
}
