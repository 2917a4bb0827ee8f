/*
 * Looks up which worker fields must be filled in for a given reporting region. The region key is a
 * place name string, and each known key is mapped to its own fixed list of field names. An empty
 * or unknown key yields null instead of a list.
 */
package com.jalmenex.project.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class ReportedUtil {
    /**
     * Returns a fixed-size list built by Arrays.asList, so callers can read it but cannot add or
     * remove entries. Returns null when the key is null, empty or matches no case, so every caller
     * must null-check the result.
     */
    public static List<String> getReportedParameter(String reportKey){
        // Switching on a null String throws a NullPointerException, so TextUtils.isEmpty has to
        // screen out null before the switch runs. It also sends the empty string straight to the
        // null return.
        if(!TextUtils.isEmpty(reportKey)){
            switch (reportKey){
                case "广东省深圳市":
                    // For this key the list ends with verifyFace and both ID card image fields,
                    // which marks face check and card photos as required here.
                    return Arrays.asList("name","idCardNo","mobile","sex","empCategory","nation","dateBirth","groupId","job","validityStart","validityEnd","issuingAuthority","personnelType","bankCardNo","bankCardName","address","verifyFace","idCardFrontImg","idCardBackImg");
                case "山西省":
                    return Arrays.asList("name","idCardNo","sex","nation","dateBirth","culture","validityStart","validityEnd","politicsType","verifyFace","idCardFrontImg","idCardBackImg");
                case "辽宁省锦州市":
                    // This field list is identical to the previous case's list, but it is a
                    // separate list object, so editing one case does not change the other.
                    return Arrays.asList("name","idCardNo","sex","nation","dateBirth","culture","validityStart","validityEnd","politicsType","verifyFace","idCardFrontImg","idCardBackImg");
                case "广东省清远市":
                    return Arrays.asList("name","idCardNo","sex","nation","culture","idCardAddr","validityStart","validityEnd","politicsType","issuingAuthority","verifyFace","idCardFrontImg","idCardBackImg");
                case "全国":
                    // The nationwide key asks for verifyFace but for neither ID card image field.
                    return Arrays.asList("name","idCardNo","mobile","empCategory","nation","culture","idCardAddr","job","politicsType","issuingAuthority","verifyFace");
                case "广东省东莞市":
                    return Arrays.asList("name","idCardNo","mobile","sex","nation","groupId","culture","idCardAddr","job","politicsType","issuingAuthority","startTime","idCardFrontImg","idCardBackImg");
                case "广东省鹤山市":
                    return Arrays.asList("name","idCardNo","mobile","sex","nation","dateBirth","groupId","job","validityStart","validityEnd","issuingAuthority","bankCardNo","bankCardName","emergencyContact","emergencyContactPhone","address","contractNo","contract","verifyFace","idCardFrontImg","idCardBackImg");
                case "贵州省":
                    // This is the longest list, and it is the only one that adds work hours,
                    // salary, contract period and the three insurance fields.
                    return Arrays.asList("name","idCardNo","mobile","sex","empCategory","nation","dateBirth","groupId","culture","idCardAddr","job","workHour","politicsType","issuingAuthority","salary","bankCardNo","bankCardName","address","contractDate","contractExpire","contractNo","contract","contractPeriodType","verifyFace","hasAccidentInsurance","miurInsurance","endowmentInsurance");
                case "广东省惠州市":
                    return Arrays.asList("name","idCardNo","mobile","empCategory","culture","job","politicsType");
                case "福建省":
                    return Arrays.asList("name","idCardNo","mobile","empCategory","nation","culture","idCardAddr","job","politicsType","issuingAuthority","address","verifyFace");
                case "广东省惠州市仲恺高新区":
                    return Arrays.asList("name","idCardNo","mobile","empCategory","nation","culture","job","politicsType","issuingAuthority","address","verifyFace");
                case "广东省梅州市":
                    return Arrays.asList("name","idCardNo","mobile","empCategory","culture","job","politicsType");
                case "广东省汕头市":
                    return Arrays.asList("name","idCardNo","mobile","empCategory","culture","job","politicsType");
                case "海南省":
                    return Arrays.asList("name","idCardNo","mobile","sex","empCategory","nation","dateBirth","idCardAddr","issuingAuthority","verifyFace","idCardFrontImg","idCardBackImg");

                default:
                    // Unlisted keys fall through to the shared null return below.
                    break;
            }
        }
        return null;
    }
}
