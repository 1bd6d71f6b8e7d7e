/*
 * Pins three pieces of logic in isolation: the status text for a status and pay-status pair, the
 * section indexer's lookups at and past its ends, and the pay result parse of the unpaid answer.
 */
package com.calbedor.ec.testdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alipay.sdk.app.PayTask;
import com.android.base.view.pinnedlistview.MySectionIndexer;
import com.calbedor.ec.testdrive.pay.PayResult;

import org.junit.Test;

/** The rules the order, city and pay screens rest on. */
public class RulesTest {

    @Test
    public void statusDescriptionDependsOnPaymentOnlyWhenFinished() {
        assertEquals("状态: 等待接单", Constants.getStatusDes(0, 2));
        // Only status 4 branches on pay status: 0 awaiting payment, 1 payment failed, 2 finished,
        // and any other value gives null.
        assertEquals("状态: 待付款", Constants.getStatusDes(4, 0));
        assertEquals("状态: 支付失败", Constants.getStatusDes(4, 1));
        assertEquals("状态: 试驾完成", Constants.getStatusDes(4, 2));
        assertNull(Constants.getStatusDes(4, 3));
        assertNull(Constants.getStatusDes(5, 0));
    }

    @Test
    public void sectionIndexerAtAndPastItsEnds() {
        // Counts 2, 0, 3 put A at positions 0-1, leave B empty and give C positions 2-4. So
        // section 2 starts at 2, and position 2 maps to C, not to the empty B.
        MySectionIndexer indexer = new MySectionIndexer(new String[]{"A", "B", "C"}, new int[]{2, 0, 3});
        assertEquals(0, indexer.getPositionForSection(0));
        assertEquals(2, indexer.getPositionForSection(2));
        assertEquals(-1, indexer.getPositionForSection(3));
        assertEquals(-1, indexer.getPositionForSection(-1));
        assertEquals(0, indexer.getSectionForPosition(1));
        assertEquals(2, indexer.getSectionForPosition(2));
        assertEquals(2, indexer.getSectionForPosition(4));
    }

    @Test
    public void payResultReadsTheUnpaidAnswer() {
        PayResult result = new PayResult(new PayTask(null).pay("order"));
        assertEquals("4000", result.getResultStatus());
        assertEquals("", result.getResult());
    }
}
