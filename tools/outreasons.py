#!/usr/bin/env python3
"""Why each staged-out file fails: compiles once with the staged-out Java files back in (Kotlin ones
stay out), reads javac's errors and prints, per folder, the missing classes/resources they name."""
import re, subprocess, collections, os, sys
os.chdir(sys.argv[1] if len(sys.argv) > 1 else '.')
orig = open('staged-out.txt').read()
lines = [l for l in orig.split('\n') if l.strip()]
kt = [l for l in lines if l.endswith('.kt')]
open('staged-out.txt', 'w').write(''.join(l + '\n' for l in kt))
try:
    log = subprocess.run(['mvn', '-B', '-o', 'compile', '-Dmaven.compiler.maxerrs=100000'], capture_output=True, text=True).stdout
finally:
    open('staged-out.txt', 'w').write(orig)
why = collections.defaultdict(set)
cur = None
for line in log.split('\n'):
    m = re.match(r'\[ERROR\] /\S+/target/staged-src/(\S+\.java):\[\d+,\d+\] (.*)', line)
    if m:
        cur = m.group(1)
        pm = re.match(r'package (\S+) does not exist', m.group(2))
        if pm:
            why[cur].add(pm.group(1) + '.*')
        continue
    m = re.match(r'\s*(?:\[ERROR\]\s*)?symbol:\s+(class|variable|method) (\w+)', line)
    if m and cur:
        why[cur].add(m.group(2) if m.group(1) == 'class' else None)
        continue
    m = re.match(r'\s*(?:\[ERROR\]\s*)?location: class (\S*\.R\.\w+)', line)
    if m and cur:
        why[cur].add('R.' + m.group(1).split('.')[-1] + ' resources')
groups = collections.defaultdict(lambda: [0, collections.Counter()])
for l in lines:
    d = os.path.dirname(l)
    groups[d][0] += 1
    for w in why.get(l.replace('*', '$$'), why.get(l, set())):
        if w:
            groups[d][1][w] += 1
    if l.endswith('.kt'):
        groups[d][1]['(Kotlin, not retried)'] += 1
for d in sorted(groups):
    n, c = groups[d]
    print(f'- `{d}/` ({n}): ' + ', '.join(k for k, _ in c.most_common(8)))
