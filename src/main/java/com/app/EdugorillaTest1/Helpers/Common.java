package com.app.EdugorillaTest1.Helpers;

public class Common {

    // Hands the code read from the verification SMS to the screen waiting for it
    public interface OTPListener {
        void onOTPReceived(String otp);
    }
}
