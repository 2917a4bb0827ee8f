// Writes the area tables src/main/assets/province_data.xml (names and region codes, read by
// ParseAreaDataHepler) and src/main/assets/province.json (names, read by CompileAddressActivity)
// from npm's @vant/area-data: every province, city and district of the mainland (71, 81, 82 left out).
// Districts are looked up by city name, so a city name that several provinces share (省直辖县 in 河南, 湖北 and
// 海南) takes its province's name in front: 河南省直辖县.
// usage: (cd /tmp/area && npm install @vant/area-data) && (cd /tmp/area && node <checkout>/tools/area.js <checkout>/src/main/assets)
const fs = require('fs'), path = require('path');
const pkg = require.resolve('@vant/area-data', { paths: [process.cwd()] });
const { areaList } = require(pkg);
const version = JSON.parse(fs.readFileSync(path.join(path.dirname(pkg), '..', 'package.json'))).version;
const out = process.argv[2] || 'src/main/assets';
const under = (list, code, n) => Object.keys(list).filter(k => k.slice(0, n) === code.slice(0, n));
const cityName = (c, p) => Object.values(areaList.city_list).filter(n => n === areaList.city_list[c]).length > 1
  ? areaList.city_list[c].replace(/^省?/, areaList.province_list[p]) : areaList.city_list[c];
const provinces = Object.keys(areaList.province_list).filter(k => !['71', '81', '82'].includes(k.slice(0, 2)))
  .map(p => ({ code: p, name: areaList.province_list[p], city: under(areaList.city_list, p, 2)
    .map(c => ({ code: c, name: cityName(c, p), district: under(areaList.county_list, c, 4)
      .map(d => ({ code: d, name: areaList.county_list[d] })) })) }));
const xml = ['<?xml version="1.0" encoding="utf-8"?>',
  `<!-- Area table (region codes): every province, city and district of the mainland, made by tools/area.js from @vant/area-data ${version}. -->`, '<root>'];
for (const p of provinces) {
  xml.push(`    <province name="${p.name}" id="${p.code}">`);
  for (const c of p.city) {
    xml.push(`        <city name="${c.name}" id="${c.code}">`);
    for (const d of c.district) xml.push(`            <district name="${d.name}" id="${d.code}" />`);
    xml.push('        </city>');
  }
  xml.push('    </province>');
}
xml.push('</root>', '');
fs.writeFileSync(path.join(out, 'province_data.xml'), xml.join('\n'));
const names = { root: { province: provinces.map(p => ({ name: p.name, city: p.city
  .map(c => ({ name: c.name, district: c.district.map(d => ({ name: d.name })) })) })) } };
fs.writeFileSync(path.join(out, 'province.json'), JSON.stringify(names, null, 1) + '\n');
