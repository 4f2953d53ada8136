/*
 * Builds one static table from eight-character hex status codes to English text about
 * descrambling, smartcard, entitlement, pay-per-view, resource and stream-description states.
 * Codes come in families. A key starting 01 holds a short title, the key with the same last six
 * digits but starting 02 holds a longer explanation, and keys starting 03 hold plain labels. The
 * table is filled once when the class loads and is read through the public messages field.
 */
package com.fenlavo.tivit.status;

import java.util.HashMap;
import java.util.Map;

public final class StatusMessages {
    /**
     * Lookups are exact and case-sensitive, and keys use lowercase hex letters: get("0202000a")
     * finds text, while "0202000A" returns null. Any unlisted code also yields null, including the
     * 01 form of a code that only has an 02 text; for example 01020004 is absent although 02020004
     * exists. HashMap keeps no order, so iterating gives entries in an unspecified order. The map
     * is public and not wrapped, so a put by any caller changes what every later lookup sees.
     */
    public static final Map<String, String> messages = new HashMap<>();

    static {
        // Middle digits 05 cover scrambled-service states; suffix 0001 has both forms, while 0002
        // has only a long text.
        messages.put("01050001", "Service is currently Scrambled.");
        messages.put("02050001",
                "The viewer is not entitled to watch this service because no de-tweak keys have been received.");
        messages.put("02050002",
                "The viewer is not entitled to watch this service because the previous de-tweak key update was invalid.");
        // Middle digits 06 cover IPPV events, with suffixes 0001 through 0007, each having both a
        // title and a long text.
        messages.put("01060001", "Event is already Purchased.");
        messages.put("02060001",
                "The current event of the currently watched service is an IPPV event, and it has been purchased.");
        messages.put("01060002", "IPPV Preview");
        messages.put("02060002", "The current event of the currently watched service is an IPPV event, and it is in preview.");
        messages.put("01060003", "Event was already purchased.");
        messages.put("02060003", "The IPPV event has already been purchased.");
        messages.put("01060004", "New IPPV Event logged");
        messages.put("02060004",
                "The first time that the viewer surfs onto an IPPV event, the Smartcard records this event in its database. Version 2 card only.");
        messages.put("01060005", "IPPV No view");
        messages.put("02060005",
                "The current event of the currently watched service is an IPPV event, and the preview period has expired.");
        messages.put("01060006", "IPPV Event Store full");
        messages.put("02060006", "Smartcard cannot store the event in its database as it is full.");
        messages.put("01060007", "IPPV No Credit");
        messages.put("02060007",
                "The viewer has attempted to purchase an IPPV event, however there is not enough credit on the Smartcard.");
        // Middle digits 07 cover the OOB resource being OK or unavailable, as two full pairs.
        messages.put("01070001", "Resource OK");
        messages.put("02070001", "The OOB Resource returns OK.");
        messages.put("01070002", "Resource not available");
        messages.put("02070002", "OOB Resource not available.");
        // Middle digits 02 cover media stream and SDP checks. Only suffixes 0001, 0002, 0003 and
        // 000b have titles; suffixes 0004 to 000a have only long texts.
        messages.put("01020001", "Stream is not Scrambled");
        messages.put("02020001", "Stream is not scrambled.");
        messages.put("01020002", "Vendor ID mismatch");
        messages.put("02020002", "Stream is scrambled, but IPDCKMSId does not match smartcard VendorId.");
        messages.put("01020003", "Invalid SDP Record");
        messages.put("02020003", "Missing or invalid ipdc-ksm media record (\"m\") in SDP.");
        messages.put("02020004", "Missing or invalid content media record (\"m\") in SDP.");
        messages.put("02020005", "Missing or invalid a=IPDCKSMStream record (\"a\") in SDP.");
        messages.put("02020006", "Missing or invalid a=fmtp:ipdc-ksm record a=fmtp:ipdc-ksm ");
        messages.put("02020007", "Missing or invalid a=mid record (\"a\") in SDP.");
        messages.put("02020008", "Missing or invalid a=fmtp content record (\"a\") in SDP.");
        messages.put("02020009", "Unsupported ISMACrypKeyIndicatorLength value in SDP.");
        messages.put("0202000a", "Unsupported ISMACrypCryptoSuite value in SDP.");
        // Suffix 000b reports a status that is not yet determined rather than an SDP error, though
        // it shares this family.
        messages.put("0102000b", "Descrambling status not determined");
        messages.put("0202000b", "Descrambling status not yet determined.");
        // Middle digits 03 cover the KMM stream; suffixes 0004 and 0005 have no 01 title.
        messages.put("01030001", "Resource Ok");
        messages.put("02030001", "KMM Media stream OK.");
        messages.put("01030002", "Vendor ID mismatch");
        messages.put("02030002", "IPDCKMSId does not match smartcard VendorId.");
        messages.put("01030003", "Invalid SDP Record");
        messages.put("02030003", "Missing or invalid ipdc-kmm media record (\"m\") in SDP.");
        messages.put("02030004", "Missing or invalid a=fmtp:ipdc-kmm record (\"a\") in SDP.");
        messages.put("02030005", "No KMM stream found with matching Vendor Id in SDP.");
        // Middle digits 08 record whether a resource is defined, as two full pairs.
        messages.put("01080001", "Resource Ok");
        messages.put("02080001", "Resource is OK.");
        messages.put("01080002", "Resource not defined");
        messages.put("02080002", "Resource not defined.");
        // Middle digits 04 cover general SDP parsing. Only suffixes 0001 and 000b have titles, and
        // 0204000c's text reads like a short title but has no partner.
        messages.put("01040001", "Invalid SDP Record");
        messages.put("02040001", "There is no VendorId (Card not in and verified).");
        messages.put("02040002", "General syntax error occurred in SDP.");
        messages.put("02040003", "Missing or invalid Version record (\"v\") in SDP.");
        messages.put("02040004", "Missing or invalid Originator record (\"o\") in SDP.");
        messages.put("02040005", "Missing or invalid Session Name record (\"s\") in SDP.");
        messages.put("02040006", "Missing or invalid Connection record (\"c\") in SDP.");
        messages.put("02040007", "Missing or invalid Media record (\"m\") in SDP.");
        messages.put("02040008", "Missing or invalid IP Address in SDP.");
        messages.put("02040009", "Missing or invalid UDP Port number in SDP.");
        messages.put("0204000a",
                "Unsupported protocol in media descriptor (\"m\") in SDP. Only \"UDP\" and \"RTP/AVP\" are supported.");
        // Suffix 000b here reports a multicast socket failure, not an SDP syntax error.
        messages.put("0104000b", "Socket Error");
        messages.put("0204000b", "KSM or KMM Stream multicast socket could not be opened.");
        messages.put("0204000c", "Obligatory Resource Missing");
        // Middle digits 01 cover service descrambling and smartcard state, with suffixes 0001 to
        // 001a in hex. Several entitlement failures (0007, 000a, and 000c to 0012) carry only a
        // long text. The title for 0006 matches 01050001 except for the final period.
        messages.put("01010001", "Service is Descrambled");
        messages.put("02010001", "The currently watched service is being descrambled successfully.");
        messages.put("01010002", "Card OK");
        messages.put("02010002", "Card In, card is a valid Irdeto smartcard.");
        messages.put("01010003", "Please insert smartcard");
        messages.put("02010003", "Card Out, Please insert smartcard.");
        messages.put("01010004", "Unknown Smartcard");
        messages.put("02010004", "Unknown Card or card inserted upside down.");
        messages.put("01010005", "Smartcard Failure");
        messages.put("02010005", "Card Error, communications with Smartcard have failed.");
        messages.put("01010006", "Service is currently Scrambled");
        messages.put("02010006",
                "The viewer is not entitled to watch this service because the date-code on the card has gone backwards.");
        messages.put("02010007",
                "The viewer is not entitled to watch this service because the sector number in the ECM play-out is not on the smartcard.");
        messages.put("01010008", "Card Mismatch");
        messages.put("02010008", "The smartcard and STB are not matched. Requires head-end update.");
        messages.put("01010009", "Patch Filter Fail");
        messages.put("02010009",
                "An authentication failure occurred during ECM submission by SoftCell to the Smartcard. This is due to Patch Filter fails.");
        messages.put("0201000a", "The smartcard and STB are not matched (crypto fail related to algorithm mismatch).");
        messages.put("0101000b", "Applet not found");
        messages.put("0201000b", "Irdeto Smartcard applet not found (for Java Cards only).");
        messages.put("0201000c",
                "The viewer is not entitled to watch this service because the product in the ECM play-out is not on the smartcard.");
        messages.put("0201000d",
                "The viewer is not entitled to watch this service due to a product blackout or spot-beam filter imposed by the Head-End.");
        messages.put("0201000e",
                "The viewer is not entitled to watch this service because the product entitlement on the smartcard has expired.");
        messages.put("0201000f",
                "The viewer is not entitled to watch this service due to a regional blackout filter imposed by the Head-End. (Legacy Cards only)");
        messages.put("02010010",
                "The viewer is not entitled to watch this service due to a user filter imposed by the Head-End.");
        messages.put("02010011",
                "An authentication failure occurred during ECM submission by SoftCell to the smartcard. This is due to a key mismatch between the play-out and the smartcard.");
        messages.put("02010012", "The viewer is not entitled to watch this service because surf locking is active.");
        // Suffixes 0013 to 0015 concern maturity-rating blocks and PIN entry, each with both
        // forms.
        messages.put("01010013", "Maturity Rating blocked");
        messages.put("02010013",
                "The current event is Maturity Rating blocked. PIN for user profile of sufficient age needed to unblock. (Together with the Maturity Rating Resource status this is a trigger to prompt for user PIN input to overrule the block.)");
        messages.put("01010014", "Maturity Rating Profile mismatch");
        messages.put("02010014",
                "The current event is Maturity Rating blocked. The MR profile ID on the card is not in the ECMs.");
        messages.put("01010015", "Maturity Rating PIN entry blocked");
        messages.put("02010015",
                "Maturity Rating PIN blocked. The current event is Maturity Rating blocked. User PIN input is temporarily blocked. (Maximum number of retries reached. Further retry must wait until the blocking times out.)");
        messages.put("01010016", "Invalid Smartcard");
        messages.put("02010016", "Incorrect smartcard (CI-Layer mismatch).");
        messages.put("01010017", "Checking Smartcard");
        messages.put("02010017", "Card verifying.");
        messages.put("01010018", "Grace Period");
        messages.put("02010018", "All products expired, still can continue descrambling until grace period ends.");
        // Suffix 0019 is the text for smartcard statuses not otherwise handled, and 001a is the
        // highest suffix in this family.
        messages.put("01010019", "Unkown Status");
        messages.put("02010019", "The smartcard returned a status that is not handled by SoftCell.");
        messages.put("0101001a", "No smartcard reader connected");
        messages.put("0201001a", "The smartcard reader is not connected to the device at the moment.");
        // Middle digits 09 cover rejected messages (bad opcode, bad handle, wrong size), as three
        // full pairs.
        messages.put("01090001", "Bad Opcode or Sequence");
        messages.put("02090001",
                "The used op-code is unknown or the used sequence number used for this reply was not used to send a message.");
        messages.put("01090002", "Incomplete Definition");
        messages.put("02090002",
                "The handle (service, event, resource, etc.) used in the message did not exist or one of the other parameters in the message is invalid.");
        messages.put("01090003", "Format Error");
        messages.put("02090003", "Message format error. The size of the message is incorrect.");
        // The 03 prefix holds 20 bare field labels, 03010001 to 03010014 in hex, with no 02
        // partner texts.
        messages.put("03010001", "IPDC Client Version");
        messages.put("03010002", "Registration");
        messages.put("03010003", "Smart Card Status");
        messages.put("03010004", "IPDC EMM Service");
        messages.put("03010005", "Service");
        messages.put("03010006", "Smart Card");
        messages.put("03010007", "IPDC EMM");
        messages.put("03010008", "EMM");
        messages.put("03010009", "IPDC Descramble Service");
        messages.put("0301000a", "IPDC ECM");
        messages.put("0301000b", "IPDC Descrambler");
        messages.put("0301000c", "ECM");
        messages.put("0301000d", "Product Status");
        messages.put("0301000e", "Sector");
        messages.put("0301000f", "Date Code");
        messages.put("03010010", "Product ID");
        messages.put("03010011", "Start Date");
        messages.put("03010012", "Duration");
        messages.put("03010013", "IPDC Component Versions");
        messages.put("03010014", "Firmware");
    }
}
