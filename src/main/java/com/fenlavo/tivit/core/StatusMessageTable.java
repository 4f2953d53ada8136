/*
 * Replaces status codes embedded in text with readable messages. A code appears as a dollar sign,
 * eight hex characters and a dollar sign. Each map key is a regular expression matching one such
 * token, and its value is the message text. translateErrors runs every entry over the input with
 * String.replaceAll and returns the result, leaving unknown codes as they were.
 */
package com.fenlavo.tivit.core;

import java.util.HashMap;
import java.util.Map;

public final class StatusMessageTable {

	/**
	 * Public and mutable, so entries other code adds are also applied by translateErrors. A new
	 * key must be a regular expression, with each literal dollar written as backslash-dollar in
	 * the pattern; a bare '$' would act as an end anchor.
	 */
	public static Map<String, String> errorMessages = new HashMap<>();

	static {
		// Keys starting 01 carry a short title, 02 a longer explanation and 03 a plain label. Here
		// the 01 put just before each 02 put holds the title that goes with that explanation.
		errorMessages.put("\\$01050001\\$", "Service is currently Scrambled.");
		errorMessages.put("\\$02050001\\$",
				"The viewer is not entitled to watch this service because no de-tweak keys have been received.");
		// Putting an existing key replaces its value in the HashMap, so repeats leave one entry.
		// This value is identical, so nothing changes.
		errorMessages.put("\\$01050001\\$", "Service is currently Scrambled.");
		errorMessages.put("\\$02050002\\$",
				"The viewer is not entitled to watch this service because the previous de-tweak key update was invalid.");
		// The entries through 02060007 describe pay-per-view events, each 01 title paired with the
		// 02 code of the same number.
		errorMessages.put("\\$01060001\\$", "Event is already Purchased.");
		errorMessages.put("\\$02060001\\$",
				"The current event of the currently watched service is an IPPV event, and it has been purchased.");
		errorMessages.put("\\$01060002\\$", "IPPV Preview");
		errorMessages.put("\\$02060002\\$",
				"The current event of the currently watched service is an IPPV event, and it is in preview.");
		errorMessages.put("\\$01060003\\$", "Event was already purchased.");
		errorMessages.put("\\$02060003\\$", "The IPPV event has already been purchased.");
		errorMessages.put("\\$01060004\\$", "New IPPV Event logged");
		errorMessages.put("\\$02060004\\$",
				"The first time that the viewer surfs onto an IPPV event, the Smartcard records this event in its database. Version 2 card only.");
		errorMessages.put("\\$01060005\\$", "IPPV No view");
		errorMessages.put("\\$02060005\\$",
				"The current event of the currently watched service is an IPPV event, and the preview period has expired.");
		errorMessages.put("\\$01060006\\$", "IPPV Event Store full");
		errorMessages.put("\\$02060006\\$", "Smartcard cannot store the event in its database as it is full.");
		errorMessages.put("\\$01060007\\$", "IPPV No Credit");
		errorMessages.put("\\$02060007\\$",
				"The viewer has attempted to purchase an IPPV event, however there is not enough credit on the Smartcard.");
		// Resource availability pair, OK and not available.
		errorMessages.put("\\$01070001\\$", "Resource OK");
		errorMessages.put("\\$02070001\\$", "The OOB Resource returns OK.");
		errorMessages.put("\\$01070002\\$", "Resource not available");
		errorMessages.put("\\$02070002\\$", "OOB Resource not available.");
		// Stream and SDP checks. The 02 codes from 02020004 to 0202000a have no 01 code of their
		// own and share the 01020003 title.
		errorMessages.put("\\$01020001\\$", "Stream is not Scrambled");
		errorMessages.put("\\$02020001\\$", "Stream is not scrambled.");
		errorMessages.put("\\$01020002\\$", "Vendor ID mismatch");
		errorMessages.put("\\$02020002\\$", "Stream is scrambled, but IPDCKMSId does not match smartcard VendorId.");
		errorMessages.put("\\$01020003\\$", "Invalid SDP Record");
		errorMessages.put("\\$02020003\\$", "Missing or invalid ipdc-ksm media record (\"m\") in SDP.");
		// Later puts of 01020003 keep one entry, holding the value of the last put.
		errorMessages.put("\\$01020003\\$", "Invalid SDP Record");
		errorMessages.put("\\$02020004\\$", "Missing or invalid content media record (\"m\") in SDP.");
		errorMessages.put("\\$01020003\\$", "Invalid SDP Record");
		errorMessages.put("\\$02020005\\$", "Missing or invalid a=IPDCKSMStream record (\"a\") in SDP.");
		// This put uses a lowercase "record", but later puts of the same key replace it, so the
		// table ends with "Invalid SDP Record".
		errorMessages.put("\\$01020003\\$", "Invalid SDP record");
		errorMessages.put("\\$02020006\\$", "Missing or invalid a=fmtp:ipdc-ksm record a=fmtp:ipdc-ksm ");
		errorMessages.put("\\$01020003\\$", "Invalid SDP Record");
		errorMessages.put("\\$02020007\\$", "Missing or invalid a=mid record (\"a\") in SDP.");
		errorMessages.put("\\$01020003\\$", "Invalid SDP Record");
		errorMessages.put("\\$02020008\\$", "Missing or invalid a=fmtp content record (\"a\") in SDP.");
		errorMessages.put("\\$01020003\\$", "Invalid SDP Record");
		errorMessages.put("\\$02020009\\$", "Unsupported ISMACrypKeyIndicatorLength value in SDP.");
		errorMessages.put("\\$01020003\\$", "Invalid SDP Record");
		errorMessages.put("\\$0202000a\\$", "Unsupported ISMACrypCryptoSuite value in SDP.");
		// Here the 01 and 02 codes share the number again.
		errorMessages.put("\\$0102000b\\$", "Descrambling status not determined");
		errorMessages.put("\\$0202000b\\$", "Descrambling status not yet determined.");
		// KMM stream checks: 02030004 and 02030005 reuse the 01030003 title put before them.
		errorMessages.put("\\$01030001\\$", "Resource Ok");
		errorMessages.put("\\$02030001\\$", "KMM Media stream OK.");
		errorMessages.put("\\$01030002\\$", "Vendor ID mismatch");
		errorMessages.put("\\$02030002\\$", "IPDCKMSId does not match smartcard VendorId.");
		errorMessages.put("\\$01030003\\$", "Invalid SDP Record");
		errorMessages.put("\\$02030003\\$", "Missing or invalid ipdc-kmm media record (\"m\") in SDP.");
		errorMessages.put("\\$01030003\\$", "Invalid SDP Record");
		errorMessages.put("\\$02030004\\$", "Missing or invalid a=fmtp:ipdc-kmm record (\"a\") in SDP.");
		errorMessages.put("\\$01030003\\$", "Invalid SDP Record");
		errorMessages.put("\\$02030005\\$", "No KMM stream found with matching Vendor Id in SDP.");
		// Pair for whether a resource is defined.
		errorMessages.put("\\$01080001\\$", "Resource Ok");
		errorMessages.put("\\$02080001\\$", "Resource is OK.");
		errorMessages.put("\\$01080002\\$", "Resource not defined");
		errorMessages.put("\\$02080002\\$", "Resource not defined.");
		// 01040001 is put again before most 02 codes in this group with the same value, so those
		// explanations share one title.
		errorMessages.put("\\$01040001\\$", "Invalid SDP Record");
		errorMessages.put("\\$02040001\\$", "There is no VendorId (Card not in and verified).");
		errorMessages.put("\\$01040001\\$", "Invalid SDP Record");
		errorMessages.put("\\$02040002\\$", "General syntax error occurred in SDP.");
		errorMessages.put("\\$01040001\\$", "Invalid SDP Record");
		errorMessages.put("\\$02040003\\$", "Missing or invalid Version record (\"v\") in SDP.");
		errorMessages.put("\\$01040001\\$", "Invalid SDP Record");
		errorMessages.put("\\$02040004\\$", "Missing or invalid Originator record (\"o\") in SDP.");
		errorMessages.put("\\$01040001\\$", "Invalid SDP Record");
		errorMessages.put("\\$02040005\\$", "Missing or invalid Session Name record (\"s\") in SDP.");
		errorMessages.put("\\$01040001\\$", "Invalid SDP Record");
		errorMessages.put("\\$02040006\\$", "Missing or invalid Connection record (\"c\") in SDP.");
		errorMessages.put("\\$01040001\\$", "Invalid SDP Record");
		errorMessages.put("\\$02040007\\$", "Missing or invalid Media record (\"m\") in SDP.");
		errorMessages.put("\\$01040001\\$", "Invalid SDP Record");
		errorMessages.put("\\$02040008\\$", "Missing or invalid IP Address in SDP.");
		errorMessages.put("\\$01040001\\$", "Invalid SDP Record");
		errorMessages.put("\\$02040009\\$", "Missing or invalid UDP Port number in SDP.");
		errorMessages.put("\\$01040001\\$", "Invalid SDP Record");
		errorMessages.put("\\$0204000a\\$",
				"Unsupported protocol in media descriptor (\"m\") in SDP. Only \"UDP\" and \"RTP/AVP\" are supported.");
		errorMessages.put("\\$0104000b\\$", "Socket Error");
		errorMessages.put("\\$0204000b\\$", "KSM or KMM Stream multicast socket could not be opened.");
		// Same value for 01040001 again. The following 0204000c has no matching 0104000c title
		// key.
		errorMessages.put("\\$01040001\\$", "Invalid SDP Record");
		errorMessages.put("\\$0204000c\\$", "Obligatory Resource Missing");
		// Card and descrambling statuses. 01010006 is the shared title "Service is currently
		// Scrambled" for 02010006, 02010007 and 0201000c to 02010012, and 01010008 serves both
		// 02010008 and 0201000a.
		errorMessages.put("\\$01010001\\$", "Service is Descrambled");
		errorMessages.put("\\$02010001\\$", "The currently watched service is being descrambled successfully.");
		errorMessages.put("\\$01010002\\$", "Card OK");
		errorMessages.put("\\$02010002\\$", "Card In, card is a valid Irdeto smartcard.");
		errorMessages.put("\\$01010003\\$", "Please insert smartcard");
		errorMessages.put("\\$02010003\\$", "Card Out, Please insert smartcard.");
		errorMessages.put("\\$01010004\\$", "Unknown Smartcard");
		errorMessages.put("\\$02010004\\$", "Unknown Card or card inserted upside down.");
		errorMessages.put("\\$01010005\\$", "Smartcard Failure");
		errorMessages.put("\\$02010005\\$", "Card Error, communications with Smartcard have failed.");
		errorMessages.put("\\$01010006\\$", "Service is currently Scrambled");
		errorMessages.put("\\$02010006\\$",
				"The viewer is not entitled to watch this service because the date-code on the card has gone backwards.");
		errorMessages.put("\\$01010006\\$", "Service is currently Scrambled");
		errorMessages.put("\\$02010007\\$",
				"The viewer is not entitled to watch this service because the sector number in the ECM play-out is not on the smartcard.");
		errorMessages.put("\\$01010008\\$", "Card Mismatch");
		errorMessages.put("\\$02010008\\$", "The smartcard and STB are not matched. Requires head-end update.");
		errorMessages.put("\\$01010009\\$", "Patch Filter Fail");
		errorMessages.put("\\$02010009\\$",
				"An authentication failure occurred during ECM submission by SoftCell to the Smartcard. This is due to Patch Filter fails.");
		errorMessages.put("\\$01010008\\$", "Card Mismatch");
		errorMessages.put("\\$0201000a\\$",
				"The smartcard and STB are not matched (crypto fail related to algorithm mismatch).");
		errorMessages.put("\\$0101000b\\$", "Applet not found");
		errorMessages.put("\\$0201000b\\$", "Irdeto Smartcard applet not found (for Java Cards only).");
		errorMessages.put("\\$01010006\\$", "Service is currently Scrambled");
		errorMessages.put("\\$0201000c\\$",
				"The viewer is not entitled to watch this service because the product in the ECM play-out is not on the smartcard.");
		errorMessages.put("\\$01010006\\$", "Service is currently Scrambled");
		errorMessages.put("\\$0201000d\\$",
				"The viewer is not entitled to watch this service due to a product blackout or spot-beam filter imposed by the Head-End.");
		errorMessages.put("\\$01010006\\$", "Service is currently Scrambled");
		errorMessages.put("\\$0201000e\\$",
				"The viewer is not entitled to watch this service because the product entitlement on the smartcard has expired.");
		errorMessages.put("\\$01010006\\$", "Service is currently Scrambled");
		errorMessages.put("\\$0201000f\\$",
				"The viewer is not entitled to watch this service due to a regional blackout filter imposed by the Head-End. (Legacy Cards only)");
		errorMessages.put("\\$01010006\\$", "Service is currently Scrambled");
		errorMessages.put("\\$02010010\\$",
				"The viewer is not entitled to watch this service due to a user filter imposed by the Head-End.");
		errorMessages.put("\\$01010006\\$", "Service is currently Scrambled");
		errorMessages.put("\\$02010011\\$",
				"An authentication failure occurred during ECM submission by SoftCell to the smartcard. This is due to a key mismatch between the play-out and the smartcard.");
		errorMessages.put("\\$01010006\\$", "Service is currently Scrambled");
		errorMessages.put("\\$02010012\\$",
				"The viewer is not entitled to watch this service because surf locking is active.");
		// The three maturity-rating statuses each have their own 01 and 02 codes.
		errorMessages.put("\\$01010013\\$", "Maturity Rating blocked");
		errorMessages.put("\\$02010013\\$",
				"The current event is Maturity Rating blocked. PIN for user profile of sufficient age needed to unblock. (Together with the Maturity Rating Resource status this is a trigger to prompt for user PIN input to overrule the block.)");
		errorMessages.put("\\$01010014\\$", "Maturity Rating Profile mismatch");
		errorMessages.put("\\$02010014\\$",
				"The current event is Maturity Rating blocked. The MR profile ID on the card is not in the ECMs.");
		errorMessages.put("\\$01010015\\$", "Maturity Rating PIN entry blocked");
		errorMessages.put("\\$02010015\\$",
				"Maturity Rating PIN blocked. The current event is Maturity Rating blocked. User PIN input is temporarily blocked. (Maximum number of retries reached. Further retry must wait until the blocking times out.)");
		errorMessages.put("\\$01010016\\$", "Invalid Smartcard");
		errorMessages.put("\\$02010016\\$", "Incorrect smartcard (CI-Layer mismatch).");
		errorMessages.put("\\$01010017\\$", "Checking Smartcard");
		// Title and explanation may be the same text, as here.
		errorMessages.put("\\$02010017\\$", "Checking Smartcard");
		errorMessages.put("\\$01010018\\$", "Grace Period");
		errorMessages.put("\\$02010018\\$", "All products expired, still can continue descrambling until grace period ends.");
		errorMessages.put("\\$01010019\\$", "Unkown Status");
		errorMessages.put("\\$02010019\\$", "The smartcard returned a status that is not handled by SoftCell.");
		errorMessages.put("\\$0101001a\\$", "No smartcard reader connected");
		errorMessages.put("\\$0201001a\\$", "The smartcard reader is not connected to the device at the moment.");
		// Errors about the exchanged messages: opcode, missing handle and size.
		errorMessages.put("\\$01090001\\$", "Bad Opcode or Sequence");
		errorMessages.put("\\$02090001\\$",
				"The used op-code is unknown or the used sequence number used for this reply was not used to send a message.");
		errorMessages.put("\\$01090002\\$", "Incomplete Definition");
		errorMessages.put("\\$02090002\\$",
				"The handle (service, event, resource, etc.) used in the message did not exist or one of the other parameters in the message is invalid.");
		errorMessages.put("\\$01090003\\$", "Format Error");
		errorMessages.put("\\$02090003\\$", "Message format error. The size of the message is incorrect.");
		// 03 keys each carry a short label and have no 01 or 02 counterpart.
		errorMessages.put("\\$03010001\\$", "IPDC Client Version");
		errorMessages.put("\\$03010002\\$", "Registration");
		errorMessages.put("\\$03010003\\$", "Smart Card Status");
		errorMessages.put("\\$03010004\\$", "IPDC EMM Service");
		errorMessages.put("\\$03010005\\$", "Service");
		errorMessages.put("\\$03010006\\$", "Smart Card");
		errorMessages.put("\\$03010007\\$", "IPDC EMM");
		errorMessages.put("\\$03010008\\$", "EMM");
		errorMessages.put("\\$03010009\\$", "IPDC Descramble Service");
		errorMessages.put("\\$0301000a\\$", "IPDC ECM");
		errorMessages.put("\\$0301000b\\$", "IPDC Descrambler");
		errorMessages.put("\\$0301000c\\$", "ECM");
		errorMessages.put("\\$0301000d\\$", "Product Status");
		errorMessages.put("\\$0301000e\\$", "Sector");
		errorMessages.put("\\$0301000f\\$", "Date Code");
		errorMessages.put("\\$03010010\\$", "Product ID");
		errorMessages.put("\\$03010011\\$", "Start Date");
		errorMessages.put("\\$03010012\\$", "Duration");
		errorMessages.put("\\$03010013\\$", "IPDC Component Versions");
		errorMessages.put("\\$03010014\\$", "Firmware");
	}

	/**
	 * Returns null for null input. Otherwise every match of every key is replaced, so "Status
	 * $01010003$" becomes "Status Please insert smartcard".
	 */
	public static String translateErrors(String input) {
		if (input == null)
			return null;
		String result = new String(input);
		// HashMap iteration order is unspecified. Each entry runs a full regex pass over the text,
		// so the cost grows with table size times text length.
		for (Map.Entry<String, String> entry : errorMessages.entrySet()) {
			// replaceAll treats '$' and backslash in the replacement as group references and
			// escapes. No value here contains either, so each message is inserted literally, but a
			// value added with one would be read that way.
			result = result.replaceAll(entry.getKey(), entry.getValue());
		}
		return result;
	}
}
