package com.zalmefen.frqentertainer;

import com.zalmefen.connect.dialoges.DialogCommonError;

/**
 * Done-button listener for the common error dialog. Pressing done finishes the landing activity.
 */
class ActivityLanding$1 implements DialogCommonError.OnDoneClickListner {
   final ActivityLanding landing;

   ActivityLanding$1(ActivityLanding landing) {
      this.landing = landing;
   }

   @Override
   public void onDoneClicked() {
      this.landing.finish();
   }
}
