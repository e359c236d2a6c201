#!/usr/bin/env python3
"""Pins the ids of an in-tree R class (client) for aapt.

client's R classes are in the tree with the numeric ids of the original build; the build writes
no R for their packages, so each resource that the built files read through such an R must get
the same id in resources.ap_.  This script finds, in the files that the module builds
(program.includes of <module>/pom.xml minus <module>/build-excludes.txt), every `R.type.name`
that resolves to the given R class (same package, `import <pkg>.R`, `import <pkg>.R as X`, or
`<pkg>.R.type.name`), and writes <module>/src/main/res/values/public_<area>.xml with one
`<public type=".." name=".." id="0x7f......"/>` line each (R.ResourceIds / R.ViewIds count as id).
It prints the names that no file under <module>/src/main/res defines yet: write those resources.
aapt pins an id only when a values file declares it (<item type="id" name=".."/>, ids_<area>.xml):
an @+id in a layout is not enough.

usage: python3 tools/public_ids.py client com.zallevio.core core
Check afterwards: aapt dump resources client/target/android/resources.ap_ | grep 0x7f.....
"""
import fnmatch, os, re, sys
from xml.sax.saxutils import quoteattr

module, rpkg, area = sys.argv[1:4]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src/main/java')
pom = open(os.path.join(root, module, 'pom.xml')).read()
includes = re.search(r'<program.includes>(.*?)</program.includes>', pom).group(1).split(',')
excludes = {l.strip() for l in open(os.path.join(root, module, 'build-excludes.txt')) if l.strip()}

# ids of the R class in the tree
ids, cur = {}, None
for line in open(os.path.join(src, rpkg.replace('.', '/'), 'R.java')):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cur = {'ResourceIds': 'id', 'ViewIds': 'id'}.get(m.group(1), m.group(1))
        continue
    m = re.match(r'\s*public static (?:final )?int (\w+) = (\d+);', line)
    if m and cur and cur != 'styleable':
        ids[(cur, m.group(1))] = int(m.group(2))

def built(rel):
    return rel not in excludes and any(fnmatch.fnmatch(rel, pat.replace('**', '*')) for pat in includes)

used = {}
for dp, _, fs in os.walk(src):
    for f in fs:
        if not f.endswith(('.kt', '.java')):
            continue
        rel = os.path.relpath(os.path.join(dp, f), src)
        if not built(rel):
            continue
        text = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
        pkg = (re.search(r'^package\s+([\w.]+)', text, re.M) or [None, ''])[1]
        names = []
        other_r = re.search(r'^import\s+[\w.]+\.R\b(?!\.)(?!\s+as)', text, re.M)
        if re.search(r'^import\s+' + re.escape(rpkg) + r'\.R\s*;?\s*$', text, re.M) or (pkg == rpkg and not other_r):
            names.append(r'\bR')
        names += [re.escape(a) for a in re.findall(r'^import\s+' + re.escape(rpkg) + r'\.R\s+as\s+(\w+)', text, re.M)]
        names.append(re.escape(rpkg) + r'\.R')
        for n in names:
            for t, name in re.findall(r'(?<![\w.])' + n + r'\.(\w+)\.(\w+)', text):
                t = {'ResourceIds': 'id', 'ViewIds': 'id'}.get(t, t)
                if (t, name) in ids:
                    used.setdefault((t, name), set()).add(rel)

# names defined under res/
defined = set()
res = os.path.join(root, module, 'src/main/res')
for dp, _, fs in os.walk(res):
    for f in fs:
        p = os.path.join(dp, f)
        d = os.path.basename(dp).split('-')[0]
        if d != 'values':
            defined.add((d, os.path.splitext(f)[0].split('.')[0]))
        text = open(p, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
        if d == 'values' and not f.startswith('public'):
            for tag, name in re.findall(r'<(string-array|integer-array|\w+)\s+name="([\w.]+)"', text):
                if tag != 'item':
                    defined.add(({'string-array': 'array', 'integer-array': 'array'}.get(tag, tag), name.replace('.', '_')))
            for attrs in re.findall(r'<item\s([^>]*)>', text):
                a = dict(re.findall(r'(\w+)="([\w.]+)"', attrs))
                if 'type' in a and 'name' in a:
                    defined.add((a['type'], a['name']))

out = os.path.join(res, 'values', 'public_%s.xml' % area)
with open(out, 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- made by tools/public_ids.py: ids of %s.R -->\n<resources>\n' % rpkg)
    for (t, name) in sorted(used):
        # aapt 10 fails ("First type is not attr!") unless attr is type 0x01, which the in-tree R
        # gives to anim: those two types can't be pinned.
        if (t, name) in defined and t not in ('anim', 'attr'):
            o.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, name, ids[(t, name)]))
    o.write('</resources>\n')
missing = sorted(k for k in used if k not in defined)
print('%d used, %d pinned in %s' % (len(used), len(used) - len(missing), os.path.relpath(out, root)))
for t, name in missing:
    print('missing %s/%s  <- %s' % (t, name, ', '.join(sorted(used[(t, name)])[:3])))
