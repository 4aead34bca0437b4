package purchases;

import androidx.lifecycle.MutableLiveData;

/**
 * Purchase events for BillingDataSource's observers.
 */
public class LiveEvent extends MutableLiveData {
}
