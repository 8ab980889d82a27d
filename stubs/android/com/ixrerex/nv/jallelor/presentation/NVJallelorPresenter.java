// Stand-in for part of the identity-verification SDK's face scan (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.jallelor.presentation;

import com.ixrerex.jallelor.presentation.JallelorPresenter;

public class NVJallelorPresenter extends JallelorPresenter {
}
