// Stand-in for MVPArms 2.5 (com.jess.arms, not served): the data-layer manager handed to every model
// (the app's models only keep it; its HTTP goes through RestClient).
package com.jess.arms.integration;

import android.content.Context;

public interface IRepositoryManager {
    Context getContext();
}
