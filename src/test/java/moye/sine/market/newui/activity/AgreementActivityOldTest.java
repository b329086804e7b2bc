/*
 * Builds the agreement screen twice without an intent. Disagreeing finishes it with
 * RESULT_CANCELED and leaves the stored agreement version at the default 0. Agreeing finishes it
 * with RESULT_OK, sets agreed and stores the version from the agreement_version integer resource.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import unnamed.PrefsHelper;

/** The earlier agreement screen: agree stores the accepted version, disagree closes unconfirmed. */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityOldTest {

    @Test
    public void agreeAndDisagree() {
        AgreementActivity no = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        no.findViewById(R.id.disagree_btn).performClick();
        assertTrue(no.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
        // Reading with a default of 0 means this passes when no version was written at all.
        assertEquals(0, PrefsHelper.getInt("data_agreement_version", 0));

        AgreementActivity yes = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        yes.findViewById(R.id.agree_btn).performClick();
        assertTrue(yes.isFinishing() && yes.agreed);
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        // Comparing against the resource value keeps the check correct if the agreement version
        // number in resources changes.
        assertEquals(yes.getResources().getInteger(R.integer.agreement_version), PrefsHelper.getInt("data_agreement_version", 0));
    }
}
