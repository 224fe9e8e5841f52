#!/bin/sh
# Builds the stand-in for the device SDK (see src/main/c/*: each file says what it stands in for)
# with gcc into a staging folder, then installs it into the SDK folder file by file: a changed file
# is copied beside its target and renamed over it, so a running program keeps its old copy.
# Usage: build.sh <src/main> <object folder> <sdk folder> <java home>
set -e
SRC=$1 OBJ=$2 SDK=$3 JH=$4
C=$SRC/c
ST=$OBJ/sdk
ANDROID=/usr/lib/$(gcc -print-multiarch)/android
CF="-O2 -Wall -Wno-unused-result -fPIC -I$C"
JNI="-I$JH/include -I$JH/include/linux"
LIB=$ST/cmdtools/common/lib
BIN=$ST/cmdtools/common/bin
SIM=$ST/cmdtools/vsimulator/bin
mkdir -p "$OBJ" "$LIB" "$BIN" "$SIM" "$ST/ide/resources"
cp -R "$SRC/sdk/." "$ST/"

g++ $CF -c "$C/squishwrap.cpp" -o "$OBJ/squishwrap.o"
gcc $CF -c "$C/texconv.c" -o "$OBJ/texconv.o"
TEXLIBS="$OBJ/texconv.o $OBJ/squishwrap.o -lstb -lsquish -L$ANDROID -lETC1 -Wl,-rpath,$ANDROID -lstdc++ -lm"
gcc $CF $JNI -shared "$C/vtexturetools_jni.c" $TEXLIBS -o "$LIB/libvtexturetools.so"
gcc $CF "$C/vtexturetools.c" $TEXLIBS -o "$BIN/vtexturetools"
gcc $CF $JNI -shared "$C/opengljni.c" -lEGL -lGLESv2 -ldl -o "$LIB/libOpenGLJNI.so"
gcc $CF $JNI -shared "$C/bandwidthmodel.c" -o "$LIB/libGpuBandWidthModelJNI.so"
gcc $CF "$C/vcompiler.c" -o "$SIM/vcompiler"
cp "$SIM/vcompiler" "$SIM/vcCompiler"
# the launch looks for the compilers in cmdtools/vsimulator/bin, or in cmodel/<target>/bin and
# systemc/<target>/bin for a target simulated by another back end, <target> being the lower-cased
# name that the targets table of the CDT stand-in gives the target of each .config
TARGETS=$(dirname "$0")/../org.eclipse.cdt.core/src/main/resources/targets/targets.csv
for cfg in "$SRC"/sdk/cmdtools/common/cfg/*.config; do
	for t in $(awk -F';' -v f="$(basename "$cfg")" '$3 == f { print tolower($1) }' "$TARGETS"); do
		for b in cmodel systemc; do
			mkdir -p "$ST/cmdtools/$b/$t/bin"
			cp "$SIM/vcompiler" "$SIM/vcCompiler" "$ST/cmdtools/$b/$t/bin/"
		done
	done
done
gcc $CF "$C/acuityc.c" -o "$BIN/acuityc"
gcc $CF "$C/mkmesh.c" -lm -o "$OBJ/mkmesh"
"$OBJ/mkmesh" "$ST/ide/resources"
# the installation log the About page lists: one line per component folder built here
{
	echo "# Stand-in installation log of the device SDK stand-in (stubs/vip-sdk)"
	for d in "$ST"/cmdtools/*/; do
		echo "[ORG_VERSION] $(basename "$d") 1.0.0"
	done
} > "$ST/cmdtools/sdk_version.log"

mkdir -p "$SDK/license"
(cd "$ST" && find . -type f) | while read -r f; do
	mkdir -p "$SDK/$(dirname "$f")"
	if ! cmp -s "$ST/$f" "$SDK/$f"; then
		cp -p "$ST/$f" "$SDK/$f.new$$"
		mv -f "$SDK/$f.new$$" "$SDK/$f"
	fi
done
