/*
 * Tests com.belvenix.mgk.util helpers: XmlUtil.toBean into different DTO classes and its null
 * results, the request signature digest, the ID-card, mobile and length checks, LocalCacheFile's
 * downsampling on a small screen and SaveFileHelper's URL-keyed image cache.
 */
package com.belvenix.mgk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.belvenix.mgk.R;
import com.belvenix.mgk.dto.ComplaintInfoXML;
import com.belvenix.mgk.dto.DonationOrderListXML;
import com.belvenix.mgk.dto.StaticInfo;
import com.belvenix.mgk.dto.StaticInfoList;
import com.belvenix.mgk.dto.StaticInfoListXML;
import com.belvenix.mgk.dto.StaticInfoXML;
import com.thoughtworks.xstream.XStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class XmlUtilTest {

	@Test
	public void toBeanKeepsEachClassAliasesAndListsAndGivesNullForNoData() {
		String xml = XmlUtil.XMLHEADER + "<staticInfoList><staticInfo><content>须知</content><extra>1</extra>"
				+ "</staticInfo></staticInfoList>";
		StaticInfoListXML notices = XmlUtil.toBean(xml, StaticInfoListXML.class);
		StaticInfoList traffic = XmlUtil.toBean(xml, StaticInfoList.class);
		// The same XML parses into either class: each class's own aliases pick StaticInfoXML or
		// StaticInfo items, and the unknown extra element does not stop parsing.
		assertTrue(notices.getStaticInfo().get(0) instanceof StaticInfoXML);
		assertEquals("须知", notices.getStaticInfo().get(0).getContent());
		assertTrue(traffic.getStaticInfoList().get(0) instanceof StaticInfo);

		// An empty list element gives an empty list, not null.
		assertEquals(0, XmlUtil.toBean("<donationOrderList/>", DonationOrderListXML.class).getDonationOrder().size());

		assertNull(XmlUtil.toBean(null, StaticInfoList.class));
		assertNull(XmlUtil.toBean(" ", StaticInfoList.class));
		assertNull(XmlUtil.toBean("null", StaticInfoList.class));
		assertNull(XmlUtil.toBean("<html>502</html>", StaticInfoList.class));
	}

	@Test
	public void signIsMd5OfPartnerTimeDataAndKeyInLowercaseHex() {
		ComplaintInfoXML complaint = new ComplaintInfoXML();
		complaint.setLinkName("张三");
		XStream xstream = new XStream();
		xstream.processAnnotations(ComplaintInfoXML.class);
		String dataInfo = XmlUtil.XMLHEADER + xstream.toXML(complaint);
		// Fixes the order of the signature input: partner, time, dataInfo with its header, then
		// the key, given as lowercase hex.
		assertEquals("771e47f7c2866fa32ad543ff45e00e6f",
				MD5Util.getMD5("YOUR_PARTNER_ID" + "2015-06-01 09:30:01" + dataInfo + "k3y"));
	}

	@Test
	public void fieldChecks() {
		// An 18-character number with a valid check digit passes, with x or X alike; a changed
		// last digit or a 16-character number fails.
		assertTrue(CheckCard.validateIDCard("11010519491231002X"));
		assertTrue(CheckCard.validateIDCard("11010519491231002x"));
		assertFalse(CheckCard.validateIDCard("110105194912310021"));
		assertFalse(CheckCard.validateIDCard("1101051949123100"));
		// A mobile number needs 11 digits and a leading 1: 23800138000 and a 10-digit number fail.
		assertTrue(XmlUtil.validateMoblie("13800138000"));
		assertFalse(XmlUtil.validateMoblie("23800138000"));
		assertFalse(CheckCard.validateMoblie("1380013800"));
		// Lengths 6 to 16 pass, both ends included; 5 and 17 fail.
		assertTrue(XmlUtil.isRightLen("123456") && XmlUtil.isRightLen("1234567890123456"));
		assertFalse(XmlUtil.isRightLen("12345") || XmlUtil.isRightLen("12345678901234567"));
		assertTrue(StringUtil.isBlank("null"));
	}

	@Test
	@Config(qualifiers = "w60dp-h60dp")
	public void aPictureLargerThanTheScreenIsDecodedSmaller() {
		// screenW is static: it is zeroed before so that display measures this test's 60dp screen,
		// and zeroed after so the small value does not reach later tests.
		LocalCacheFile.screenW = 0;
		Bitmap bitmap = LocalCacheFile.display(RuntimeEnvironment.getApplication(), R.drawable.wuwangl);
		LocalCacheFile.screenW = 0;
		assertEquals(48, bitmap.getWidth());
	}

	@Test
	public void anImageSavedFromItsUrlIsFoundCachedByThatUrl() {
		SaveFileHelper helper = new SaveFileHelper(RuntimeEnvironment.getApplication());
		String url = "http://127.0.0.1:18081/tour/cave1.png";
		// Saving under a URL and then finding it cached under the same URL shows that both calls
		// use the same cache key.
		assertTrue(helper.SaveImageFromUrl(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), url));
		assertTrue(helper.checkImageCatch(Collections.singletonList(url)));
	}
}
