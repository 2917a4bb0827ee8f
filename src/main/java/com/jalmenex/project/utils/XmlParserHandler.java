/*
 * Builds a province, city and district tree from SAX callbacks, in document order. startElement
 * creates each model and attaches it to the open parent held in provinceModel or cityModel.
 * endElement clears those fields, so a city or district that has no open parent is skipped.
 * getDataList returns the live list, which is filled only after a parser has run this handler.
 */
package com.jalmenex.project.utils;

import com.jalmenex.project.bean.CityModel;
import com.jalmenex.project.bean.DistrictModel;
import com.jalmenex.project.bean.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler of assets/province_data.xml: province elements hold city elements, which hold
 * district elements; each has a name and an id attribute.
 */
public class XmlParserHandler extends DefaultHandler {

    /**
     * Holds the provinces in the order their start tags appear; the cities and districts are
     * reached through these objects.
     */
    private final List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel provinceModel;
    private CityModel cityModel;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Matching uses qName, the qualified name, so a prefixed element such as ns:province would
        // not match.
        if (qName.equals("province")) {
            provinceModel = new ProvinceModel();
            provinceModel.setName(attributes.getValue("name"));
            provinceModel.setProviceId(attributes.getValue("id"));
            provinceList.add(provinceModel);
        } else if (qName.equals("city") && provinceModel != null) {
            cityModel = new CityModel();
            cityModel.setName(attributes.getValue("name"));
            cityModel.setCityId(attributes.getValue("id"));
            provinceModel.getCityList().add(cityModel);
        } else if (qName.equals("district") && cityModel != null) {
            // The district's name is passed first and its id second.
            cityModel.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("id")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("city")) {
            // Closing a city drops it, so a district that follows in the same province is ignored
            // until the next city opens.
            cityModel = null;
        } else if (qName.equals("province")) {
            provinceModel = null;
        }
    }
}
