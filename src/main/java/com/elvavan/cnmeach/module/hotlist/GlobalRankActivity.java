package com.elvavan.cnmeach.module.hotlist;

/**
 * The global ranking that notices and plaza messages open with "type" 0 (popular) or 1 (rich):
 * the same screen as NewRankingActivity.
 */
public class GlobalRankActivity extends NewRankingActivity {
}
