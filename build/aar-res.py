#!/usr/bin/env python3
"""Makes the res/ of the androidx AARs readable by Debian's aapt (v1), which the AARs were not built for:
the <id name=".."/> shorthand becomes <item type="id" ../>, a styleable names each attr once, and an
android: attr in a styleable carries no format of its own. Rewrites the given values files in place."""
import re, sys
for path in sys.argv[1:]:
    s = open(path, encoding='utf-8').read()
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
    # android:lStar (API 31) is unknown to the framework-res that aapt links against: a local attr with the
    # same R field name (ColorStateListItem_android_lStar) keeps the AAR code's field reads working.
    s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    def dedupe(m):
        seen = set(); out = []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, s, flags=re.S)
    open(path, 'w', encoding='utf-8').write(s)
