#!/usr/bin/env python3
"""Finds resources defined twice in src/main/res (same type and name) and, with --fix, drops the extra
copies: for files, keeps the PNG (or the first); for values, keeps the first definition by file name."""
import os, re, sys, subprocess
from collections import defaultdict
res = 'src/main/res'
fix = '--fix' in sys.argv
files = defaultdict(list)
for d in sorted(os.listdir(res)):
    if d.startswith('values'):
        continue
    for f in sorted(os.listdir(os.path.join(res, d))):
        files[(d, f.split('.')[0])].append(os.path.join(res, d, f))
for k, v in files.items():
    if len(v) > 1:
        keep = next((x for x in v if x.endswith('.png')), v[0])
        print('dup file', k, v, 'keep', keep)
        if fix:
            for x in v:
                if x != keep:
                    subprocess.run(['git', 'rm', '-q', '-f', x]); os.path.exists(x) and os.remove(x)
seen = {}
pat = re.compile(r'<(string|color|dimen|style|declare-styleable|string-array|integer-array|array|attr|bool|integer|item|plurals)\b[^>]*\bname="([^"]+)"[^>]*?(/>|>.*?</\1>)', re.S)
for d in sorted(os.listdir(res)):
    if not d.startswith('values'):
        continue
    for f in sorted(os.listdir(os.path.join(res, d))):
        p = os.path.join(res, d, f)
        text = open(p, encoding='utf-8').read()
        new = text
        for m in pat.finditer(text):
            kind, name = m.group(1), m.group(2)
            if kind == 'item' and 'type="id"' not in m.group(0):
                continue
            key = (d, 'attr' if kind == 'attr' else ('style' if kind == 'style' else kind), name)
            if key in seen:
                print('dup value', key, p, 'first in', seen[key])
                if fix:
                    new = new.replace(m.group(0), '', 1)
            else:
                seen[key] = p
        if fix and new != text:
            new = re.sub(r'\n\s*\n(\s*\n)+', '\n\n', new)
            open(p, 'w', encoding='utf-8').write(new)
