/*
 * Two int arrays map each ApiResponse.Status ordinal to a case number and are filled when the
 * class loads. The first covers eight statuses with 1 to 8, and the second covers only LOADING
 * through MOBILE_NUMBER_SUCCESS with 1 to 5. Any status left unassigned reads 0.
 */
package com.brivera.fashion.ui.otp;

import com.brivera.fashion.model.ApiResponse;

// Ordinal lookup tables used by switches over ApiResponse.Status.
public final class StatusSwitchMap {
    /**
     * Sized by values().length so every ordinal is a valid index; SUCCESS, for example, stores 2
     * at index SUCCESS.ordinal().
     */
    public static final int[] $SwitchMap$com$brivera$fashion$model$ApiResponse$Status = new int[ApiResponse.Status.values().length];
    public static final int[] $SwitchMap$com$brivera$fashion$model$ApiResponse$Status$;

    static {
        // Indexing by ordinal() at load time keeps the mapping right if the enum's constants are
        // reordered.
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status[ApiResponse.Status.LOADING.ordinal()] = 1;
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status[ApiResponse.Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status[ApiResponse.Status.ERROR.ordinal()] = 3;
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status[ApiResponse.Status.MOBILE_NUMBER_ERROR.ordinal()] = 4;
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status[ApiResponse.Status.MOBILE_NUMBER_SUCCESS.ordinal()] = 5;
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status[ApiResponse.Status.OTP_NUMBER_ERROR.ordinal()] = 6;
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status[ApiResponse.Status.OTP_NUMBER_SUCCESS.ordinal()] = 7;
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status[ApiResponse.Status.OTP_VERIFY_SUCCESS.ordinal()] = 8;
        // In this second table the OTP statuses stay 0, so a switch whose cases are 1 to 5 matches
        // none of them.
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status$ = new int[ApiResponse.Status.values().length];
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status$[ApiResponse.Status.LOADING.ordinal()] = 1;
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status$[ApiResponse.Status.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status$[ApiResponse.Status.ERROR.ordinal()] = 3;
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status$[ApiResponse.Status.MOBILE_NUMBER_ERROR.ordinal()] = 4;
        $SwitchMap$com$brivera$fashion$model$ApiResponse$Status$[ApiResponse.Status.MOBILE_NUMBER_SUCCESS.ordinal()] = 5;
    }
}
