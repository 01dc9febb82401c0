/*
 * Checks two text helpers: getStringForBank turns each ";" into a line break, and getStringNoBlank
 * turns each space or tab into one. Both return null for null input and an empty result for empty
 * input.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorravo.jobforuniversity.until.Constant;

import org.junit.Test;

public class ConstantTest {

	@Test
	public void textHelpersBreakLines() {
		assertEquals("地址\n电话\n", Constant.getStringForBank("地址;电话;"));
		assertEquals("a\nb\nc", Constant.getStringNoBlank("a b\tc"));
		assertNull(Constant.getStringForBank(null));
		assertNull(Constant.getStringNoBlank(null));
		assertEquals("", Constant.getStringForBank(""));
		assertEquals("", Constant.getStringNoBlank(""));
	}
}
